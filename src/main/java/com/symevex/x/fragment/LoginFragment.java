/*
 * Login screen that signs a user in either with a username and password or through a WEIXIN
 * authorization from the Umeng share API. Text watchers on both fields enable the login button
 * only while both fields are non-empty. A password login goes through XHttp.httpUserLogin into
 * getData; when the server answers code 1001 the fragment opens TpYZMActivity, and a later
 * EventBus event of type 34 retries the login with the value saved under key TPYZM. A successful
 * login stores user id, name and icon in XApplication, binds a JPush alias, sets result 200 on the
 * host activity and finishes it.
 */
package com.symevex.x.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.symevex.base.LibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.ForgotPasswordActivity;
import com.symevex.x.activity.LoadingDialog;
import com.symevex.x.activity.LoginAlert;
import com.symevex.x.activity.TpYZMActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.LoginResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginFragment extends LibraryLazyFragment {


    /**
     * Filled by xUtils injection in onCreateView; its text is sent as the login name and is
     * prefilled from the saved username key in lazyLoad.
     */
    @ViewInject(R.id.my_username)
    ClearEditText username;//用户名

    @ViewInject(R.id.my_password)
    ClearEditText password;//密码

    @ViewInject(R.id.login_login)
    Button loginButton;//登录按钮

    @ViewInject(R.id.login_wx)
    Button weixinButton;//微信按钮

    private ProgressDialog dialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Retries the password login after an event of type 34, sending the value saved under TPYZM as
     * an extra argument. On success that saved value is overwritten with an empty string before
     * getData handles the response, so a later plain retry does not send it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tpyzmR(BusEntity bus) {
        if (bus.getType() == 34) {
            XHttp.httpUserLogin(new XBaseProgressCallbackImpl<LoginResult>(getActivity()) {
                @Override
                public void onSuccess(LoginResult resul) {
                    super.onSuccess(resul);
                    XApplication.saveKeyString("TPYZM", "");
                    getData(resul);
                }
            }, username.getText().toString(), password.getText().toString(), XApplication.getKeyString("TPYZM"));

        }
    }

    /**
     * Inflates and injects the layout only on the first call and caches it in mMainView. Later
     * calls reuse that view, so listeners and the EventBus registration are set up only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_login, null);
            x.view().inject(this, mMainView);
            // Guarded because EventBus throws when the same subscriber is registered twice, which
            // could happen if the view were rebuilt while the fragment stays registered.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            dialog = new ProgressDialog(getActivity());
            // Both watchers apply the same rule: the button is enabled only when the edited field
            // and the other field are both non-empty. For example, typing into username while
            // password is empty leaves it disabled, and clearing either field disables it again.
            username.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().isEmpty()) {
                        if (!password.getText().toString().isEmpty()) {
                            loginButton.setEnabled(true);
                        } else {
                            loginButton.setEnabled(false);
                        }
                    } else {
                        loginButton.setEnabled(false);
                    }

                }
            });
            password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!editable.toString().isEmpty()) {
                        if (!username.getText().toString().isEmpty()) {
                            loginButton.setEnabled(true);
                        } else {
                            loginButton.setEnabled(false);
                        }
                    } else {
                        loginButton.setEnabled(false);
                    }

                }
            });

            // isPrepared must be true before lazyLoad runs, because lazyLoad returns at once while
            // it is false.
            isPrepared = true;
            lazyLoad();
        }
        // A cached view may still be attached to the container of an earlier call; Android throws
        // when a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Gates for lazyLoad: isPrepared turns true once the view is inflated and injected, and
     * together with isVisible from the base class and mHasLoadedOnce it decides whether loading
     * runs.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    /**
     * Prefills both fields from the saved username and password keys. Setting the text fires the
     * watchers above, so the login button ends up enabled exactly when both saved values are
     * non-empty.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        username.setText(XApplication.getKeyString("username"));
        password.setText(XApplication.getKeyString("password"));
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.login_login, R.id.my_wd_password, R.id.login_wx})
    private void Click(View v) {
        switch (v.getId()) {

            case R.id.login_login://登录
                // Plain password login without the TPYZM value; getData decides from the response
                // code whether to finish, ask for an image code or show an alert.
                XHttp.httpUserLogin(new XBaseProgressCallbackImpl<LoginResult>(getActivity()) {
                    @Override
                    public void onSuccess(LoginResult resul) {
                        super.onSuccess(resul);
                        getData(resul);
                    }
                }, username.getText().toString(), password.getText().toString());
                break;
            case R.id.my_wd_password://忘记密码
                startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
                break;
            case R.id.login_wx://微信
                // Any stored WEIXIN authorization is deleted first; delListener then starts a
                // fresh doOauthVerify whether the deletion completes or fails, so each tap asks
                // the user to authorize again.
                UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, delListener);
                break;
        }
    }

    /**
     * Only onComplete and onError continue the flow; a cancelled deletion stops it, because
     * onCancel does nothing.
     */
    UMAuthListener delListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Feeds authorization results delivered through EventBus into authListener: type 81 is handled
     * as a completed authorization, types 82 and 83 both as a cancel. Null arguments are passed
     * because the handlers in authListener never read their parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BusMain(BusEntity bus) {
        if (bus.getType() == 81) {
            authListener.onComplete(null, 1, null);
        } else if (bus.getType() == 82) {
            authListener.onCancel(null, 1);
        } else if (bus.getType() == 83) {
            authListener.onCancel(null, 1);
        }
    }


    /**
     * Handles the WEIXIN authorization result. onStart stores a LoadingDialog in the shared static
     * XApplication.loading, which the other three callbacks cancel.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            XApplication.loading = new LoadingDialog(getActivity());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Checked for null here because this handler is also reached from BusMain, where
            // onStart may not have created the dialog.
            if (XApplication.loading != null) XApplication.loading.cancel();
            // The map from the authorization is ignored; the request sends the code saved under
            // the key named by XApplication.wxCode.
            XHttp.httpWXLOGIN(new XBaseProgressCallbackImpl<LoginResult>() {
                @Override
                public void onSuccess(LoginResult resul) {
                    super.onSuccess(resul);
                    // Code 100 repeats the success steps of getData, but stores third as 1 instead
                    // of 0, posts BusEntity(4) and shows a toast before finishing; any other code
                    // only shows the server message.
                    if (resul.getResult().getCode() == 100) {
                        JPushInterface.setAlias(getActivity(), resul.getData().getList().getUSERID(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.d("alias", "set alias result is" + i);

                            }
                        });

                        XApplication.saveKeyString("userid", resul.getData().getList().getUSERID());
                        XApplication.saveKeyString("username", resul.getData().getList().getUSERNAME());
                        XApplication.saveKeyString("icon", resul.getData().getList().getICON());
                        XApplication.saveKeyint("third", 1);
                        EventBus.getDefault().post(new BusEntity(4));
                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();
                        getActivity().setResult(200);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), resul.getResult().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }, XApplication.getKeyString(XApplication.wxCode));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            XApplication.loading.cancel();
            Toast.makeText(getActivity(), "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            XApplication.loading.cancel();
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Checked shows the password as plain text; unchecked masks it again with the password
     * transformation.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class,
            value = {R.id.checkboxchecked})
    private void onCheckedChanged(CompoundButton cb, boolean ischeck) {
        if (ischeck) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    /**
     * Branches on the result code: 100 binds the JPush alias to the user id, stores id, name and
     * icon, sets third to 0 and finishes the host with result 200. 1001 opens TpYZMActivity and
     * 106 opens LoginAlert, both with request code 101 on the host activity; 1002 shows an
     * image-code error toast.
     */
    private void getData(LoginResult resul) {
        if (resul.getResult().getCode() == 100) {
            JPushInterface.setAlias(getActivity(), resul.getData().getList().getUSERID(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.d("alias", "set alias result is" + i);

                }
            });

            XApplication.saveKeyString("userid", resul.getData().getList().getUSERID());
            XApplication.saveKeyString("username", resul.getData().getList().getUSERNAME());
            XApplication.saveKeyString("icon", resul.getData().getList().getICON());
            XApplication.saveKeyint("third", 0);
            getActivity().setResult(200);
            getActivity().finish();
        } else if (resul.getResult().getCode() == 1001) {
            ((BaseActivity) getActivity()).startActivityForResult(new Intent(getActivity(), TpYZMActivity.class), 101);
        } else if (resul.getResult().getCode() == 1002) {
            BaseAdapter.showToast((BaseActivity) getActivity(), "图形验证码错误", 2);
        } else if (resul.getResult().getCode() == 106) {
            ((BaseActivity) getActivity()).startActivityForResult(new Intent(getActivity(), LoginAlert.class), 101);
        }
        // Runs after every branch, so the server message is toasted for all codes, including after
        // finish() on code 100 and after the 1002 toast.
        BaseAdapter.showToast((BaseActivity) getActivity(), resul.getResult().getMsg(), Toast.LENGTH_LONG);
    }

    /**
     * Matches the registration in onCreateView so EventBus stops delivering events to this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
