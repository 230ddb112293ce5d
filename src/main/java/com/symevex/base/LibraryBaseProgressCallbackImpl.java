/*
 * Gives xUtils progress callbacks a do-nothing default for every event except errors, which are
 * logged, so a failure still shows even when a subclass overrides nothing.
 */
package com.symevex.base;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 框架网络请求回调基类(xUtils带进度回调)
 *    各方法默认不做处理,子类按需覆盖
 */
public class LibraryBaseProgressCallbackImpl<T> implements Callback.ProgressCallback<T> {

    public LibraryBaseProgressCallbackImpl() {
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A subclass that overrides onError loses this log unless it calls super.
        Log.e("cc", "请求失败：" + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
