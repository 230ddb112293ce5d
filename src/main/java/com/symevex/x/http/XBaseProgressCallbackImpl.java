/*
 * Manages a single loading dialog stored in the static XApplication.loading field during an xUtils
 * request. The Context constructor creates the dialog if none exists and onStarted shows it.
 * onSuccess, onCancelled, onError and stopSlert close it and clear the field, so a later Context
 * constructor builds a fresh one. Every instance shares that one field, whichever request it
 * belongs to.
 */
package com.symevex.x.http;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.symevex.base.LibraryBaseProgressCallbackImpl;
import com.symevex.x.activity.LoadingDialog;
import com.symevex.x.app.XApplication;

import org.xutils.common.Callback;

public class XBaseProgressCallbackImpl<T>  extends LibraryBaseProgressCallbackImpl<T>  {
	public TextView tishi;
	public XBaseProgressCallbackImpl() {
		super();
	}
	public XBaseProgressCallbackImpl(final Context content) {
		super();
		if(content!=null){
			// new Handler() binds to the Looper of the calling thread, so this constructor must
			// run on a thread that has one, such as the main thread; the dialog is built on a
			// later turn of that loop, not before the constructor returns.
			new Handler().post(new Runnable() {
				public void run() {
					// The null check keeps one dialog for all callbacks; an existing dialog, even
					// one built from another Context, is reused.
					if(XApplication.loading == null){
						XApplication.loading = new LoadingDialog(content);
					}
				}
			});
		}
	}
	@Override
	public void onStarted() {
		super.onStarted();
		// Showing can fail when the dialog's window can no longer be attached; the exception is
		// only printed, so the request carries on.
		try {
			if (XApplication.loading != null ) {
				if(!XApplication.loading.isShowing()){
					XApplication.loading.show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(T resul) {
		// The field is cleared only when the dialog is showing; a dialog that exists but is hidden
		// stays in the field and is reused by the next onStarted.
		if(XApplication.loading != null && XApplication.loading.isShowing()){
			XApplication.loading.cancel();
			XApplication.loading=null;
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		if(XApplication.loading != null && XApplication.loading.isShowing()){
			XApplication.loading.cancel();
			XApplication.loading=null;
		}
	}

	/**
	 * Lets callers close the dialog outside the request callbacks, with the same checks as the
	 * finishing callbacks.
	 */
	public void stopSlert(){
		if(XApplication.loading != null && XApplication.loading.isShowing()){
			XApplication.loading.cancel();
			XApplication.loading=null;
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		if(XApplication.loading != null && XApplication.loading.isShowing()){
			XApplication.loading.cancel();
			XApplication.loading=null;
		}
	}
}
