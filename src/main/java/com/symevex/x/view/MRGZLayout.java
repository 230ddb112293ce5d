/*
 * Follow button row for one user. The two-argument constructor inflates mr_gz_layout and injects
 * wz and tp through xUtils, then initData sets the starting state and wires a click handler on wz.
 * The follow state lives in wz's tag (0 not followed, 1 followed), together with its text and
 * selected flag. A click either sends the user to login or calls XHttp.httpFOLLOW. On result code
 * 100 it flips that state itself or passes the new state to an IGZListe.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 布局
 */

public class MRGZLayout extends LinearLayout {
    /**
     * Main follow button; its tag holds the follow state that the click handler reads.
     */
    @ViewInject(R.id.item_gz_user_but_gz)
    CustomButton wz;
    /**
     * Shown instead of wz when initData gets isfollowed == 1; no click listener is set on it here.
     */
    @ViewInject(R.id.item_gz_user_but_gz_2)
    CustomButton tp;

    /**
     * Does not inflate the layout or inject fields, so wz and tp stay null when the view is built
     * this way.
     */
    public MRGZLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MRGZLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.mr_gz_layout, this);
        x.view().inject(this);

    }

    public void initData(final Context context, int isfollowed, final String userid, final IGZListe listener) {
        // Only the exact value 1 counts as followed; 0 or any other value gives the not-followed
        // state with tag 0.
        if (isfollowed == 1) {
            tp.setVisibility(VISIBLE);
            wz.setVisibility(GONE);
            wz.setTag(1);
            wz.setText("已关注");
            wz.setSelected(true);
        } else {
            wz.setVisibility(VISIBLE);
            tp.setVisibility(GONE);
            wz.setTag(0);
            wz.setText("+关注");
            wz.setSelected(false);
        }
        wz.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // An empty stored userid means not logged in. The context is cast to BaseActivity
                // and LoginActivity is started with request code 200, so context must be a
                // BaseActivity.
                if (XApplication.getKeyString("userid").isEmpty()) {
                    ((BaseActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), 200);
                } else {
                    XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                        @Override
                        public void onSuccess(BaseListResult resul) {
                            super.onSuccess(resul);
                            // Only result code 100 changes anything; any other code leaves the
                            // button as it was and shows no toast.
                            if (resul.getResult().getCode() == 100) {
                                // The tag is read from the clicked view, which is wz; "0" means
                                // this tap was a follow, any other value an unfollow.
                                if (v.getTag().toString().equalsIgnoreCase("0")) {
                                    //关注
                                    if (listener == null) {
                                        // Without a listener the view flips its own state, and
                                        // outside TaMainActivity it stops taking clicks once
                                        // followed. With a listener, userid goes through
                                        // Integer.valueOf, so it must be numeric text, and the
                                        // listener receives 1.
                                        wz.setTag(1);
                                        wz.setText("已关注");
                                        wz.setSelected(true);
                                        if (!(context instanceof TaMainActivity))
                                            wz.setClickable(false);
                                    } else
                                        listener.Click(Integer.valueOf(userid), 1);
                                    // The toast appears whether the view or the listener handled
                                    // the new state.
                                    BaseAdapter.showToast(context, "关注成功！", 1);
                                } else {
                                    if (listener == null) {
                                        // Unfollow mirrors the follow branch: tag back to 0,
                                        // clickable again outside TaMainActivity, or the listener
                                        // receives 0.
                                        wz.setTag(0);
                                        wz.setText("+关注");
                                        wz.setSelected(false);
                                        if (!(context instanceof TaMainActivity))
                                            wz.setClickable(true);
                                    } else
                                        listener.Click(Integer.valueOf(userid), 0);
                                    BaseAdapter.showToast(context, "取消关注！", 2);
                                    //取消关注
                                }
                            }
                        }
                    }, userid);
                }
            }
        });
    }
}
