/*
 * Handles the first step of phone registration: checking the phone number, sending an SMS code,
 * and verifying it. On success it opens SetPassActivity with the returned ticket and the phone,
 * then finishes the host activity. Text watchers enable the send and verify buttons as the fields
 * change. The fragment is also the Runnable that counts down the send button on mHandler after a
 * code is sent. lazyLoad loads nothing.
 */
package com.symevex.x.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.symevex.base.LibraryLazyFragment;
import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.http.BaseActivityUtils;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.RegisterTKActivity;
import com.symevex.x.activity.SetPassActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.CheckSmsResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ClearEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegistFragment extends LibraryLazyFragment implements Runnable {
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    @ViewInject(R.id.my_username)
    ClearEditText phone;
    @ViewInject(R.id.my_password)
    ClearEditText yzm;
    @ViewInject(R.id.login_login)
    Button jybut;
    @ViewInject(R.id.my_wd_password)
    Button yzjbut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            // This stores the host activity in the static field before the view is set up.
            BaseActivityUtils.context = getActivity();
            mMainView = inflater.inflate(R.layout.fragment_regist, null);
            x.view().inject(this, mMainView);
            phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An invalid or empty phone disables both buttons, but a valid one enables
                    // only the send button; the verify button is turned on again only when the
                    // code field changes.
                    if (!s.toString().isEmpty() && StringPars.isMobileNO(s.toString())) {
                        yzjbut.setEnabled(true);
                    } else {
                        yzjbut.setEnabled(false);
                        jybut.setEnabled(false);
                    }
                }
            });
            yzm.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The verify button needs a valid phone and a non-empty code; the minimum of 4
                    // characters is checked only on click.
                    if (!phone.getText().toString().isEmpty() && StringPars.isMobileNO(phone.getText().toString()) && !s.toString().isEmpty()) {
                        jybut.setEnabled(true);
                    } else {
                        jybut.setEnabled(false);
                    }
                }
            });
            isPrepared = true;
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.login_login, R.id.my_wd_password, R.id.register_syxy, R.id.register_ystk})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                // The phone is checked again on click, because the button state comes from the
                // text watchers and can lag behind the field.
                if (StringPars.isMobileNO(phone.getText().toString().trim())) {
                    // Codes shorter than 4 characters are rejected before any network call.
                    if (yzm.getText().toString().length() < 4) {
                        BaseAdapter.showToast((BaseActivity) getActivity(), "请输入正确的验证码！", 2);
                    } else {
                        XHttp.httpCHECKSMS(new XBaseProgressCallbackImpl<CheckSmsResult>(getActivity()) {
                            @Override
                            public void onSuccess(CheckSmsResult resul) {
                                super.onSuccess(resul);
                                try {
                                    // Only result code 100 moves on; the host activity is finished
                                    // so that Back does not return to this screen.
                                    if (resul.getResult().getCode() == 100) {

                                        startActivity(new Intent(getActivity(), SetPassActivity.class).putExtra("ticket", resul.getData().getList().getTICKET()).putExtra("phone", phone.getText().toString().trim()));
                                        getActivity().finish();
                                    }
                                    // The server's message is shown as a toast whether or not
                                    // verification succeeded.
                                    BaseAdapter.showToast((BaseActivity) getActivity(), resul.getResult().getMsg(), 1);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, phone.getText().toString(), yzm.getText().toString());
                    }
                } else {
                    BaseAdapter.showToast((BaseActivity) getActivity(), "请输入正确的手机号！", 2);
                }

                break;
            case R.id.my_wd_password:
                if (StringPars.isMobileNO(phone.getText().toString().trim())) {
                    XHttp.httpSENDSMS(new XBaseProgressCallbackImpl<BaseResult>(getActivity()) {
                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            try {
                                if (resul.getResult().getCode() == 100) {
                                    // The countdown length comes from the button's tag: a tag of
                                    // "60" gives a 60-second countdown. Selecting the button marks
                                    // it as counting down.
                                    yzjbut.setSelected(true);
                                    xunnumber = Integer.valueOf(yzjbut.getTag().toString().trim());
                                    // post starts the countdown at once; run then reschedules
                                    // itself every second.
                                    mHandler.post(RegistFragment.this);
                                }
                                BaseAdapter.showToast((BaseActivity) getActivity(), resul.getResult().getMsg(), 1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, phone.getText().toString());
                } else {
                    BaseAdapter.showToast((BaseActivity) getActivity(), "请输入正确的手机号！", 2);
                }

                break;
            case R.id.register_syxy:
                // The extra "type" selects which terms page RegisterTKActivity shows: 0 for this
                // button and 1 for the next.
                getActivity().startActivity(new Intent(getActivity(), RegisterTKActivity.class).putExtra("type", 0));
                break;
            case R.id.register_ystk:
                getActivity().startActivity(new Intent(getActivity(), RegisterTKActivity.class).putExtra("type", 1));
                break;
        }
    }

    //验证码延时
    int xunnumber;

    @Override
    public void run() {
        // Trace with xunnumber 2: the button shows "2秒", then "1秒", and on the next tick it is 0,
        // so the label is restored and the button is enabled.
        if (xunnumber <= 0) {
            // removeCallbacks drops any pending post of this Runnable, so the countdown stops.
            mHandler.removeCallbacks(this);
            yzjbut.setText("获取验证码");
            yzjbut.setEnabled(true);
            yzjbut.setSelected(false);
        } else {
            yzjbut.setEnabled(false);
            yzjbut.setText((xunnumber--) + "秒");
            mHandler.postDelayed(this, 1000);
        }

    }

}
