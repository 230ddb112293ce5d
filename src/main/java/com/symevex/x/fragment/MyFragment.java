/*
 * Profile tab that shows the signed-in user's name, avatar, follow count and Q&A count, and opens
 * the user's sub-screens. getData reads userid from XApplication: when it is empty, initinfo makes
 * the avatar and name open LoginActivity; otherwise httpUSERINFO fetches the profile, stores
 * username and icon, and fills the views. Data is reloaded on the first lazy load, on activity
 * results other than 2001 and on EventBus events of type 154, 35 and 44, where 44 first logs in
 * again with the saved credentials.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.InfoEditActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.MessageCenterActivity;
import com.symevex.x.activity.MyCollectionActivity;
import com.symevex.x.activity.MyDingYueActivity;
import com.symevex.x.activity.MyFollowActivity;
import com.symevex.x.activity.MyRecommendedActivity;
import com.symevex.x.activity.MyWDActivity;
import com.symevex.x.activity.MyWalletActivity;
import com.symevex.x.activity.SQRZActivity;
import com.symevex.x.activity.SettingActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.LoginResult;
import com.symevex.x.entity.UserInfoResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.util.Util;
import com.symevex.x.view.MyCutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFragment extends XLibraryLazyFragment {

    /**
     * usertx and item_gz_user_img are injected from the same view id, so both refer to the same
     * avatar view; initinfo uses each of them.
     */
    @ViewInject(R.id.item_gz_user_img)
    ImageView usertx;

    @ViewInject(R.id.my_but_tjhy)
    MyCutView shareButton;

    @ViewInject(R.id.edit_info)
    ImageView edit_info;

    @ViewInject(R.id.item_gz_user_img)
    ImageView item_gz_user_img;//用户头像

    @ViewInject(R.id.item_gz_user_name)
    TextView name;//用户昵称

    /**
     * Shows the FOLLOW value from the user info response.
     */
    @ViewInject(R.id.item_gz_user_intro)
    TextView intro;//关注数

    /**
     * Shows the QA value from the user info response.
     */
    @ViewInject(R.id.item_gz_abstract)
    TextView abstracts;//问答数

    View view = null;


    /**
     * Inflates and injects the layout once and caches it in mMainView, registering for EventBus
     * only when not yet registered. A cached view still attached to an older container is detached
     * first, since Android throws when a view with a parent is added to another.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_my, null);
            x.view().inject(this, mMainView);
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // Set before lazyLoad because lazyLoad returns early while isPrepared is false.
            isPrepared = true;
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Gates for lazyLoad, together with isVisible from the base class; isPrepared turns true once
     * the view is built.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    /**
     * Loads the profile once the view is built and visible. Here the activity is handed to the
     * progress callback, while the EventBus handlers call getData with null.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData(getActivity());

    }

    /**
     * Every result code except 2001 re-runs getData; for example, returning from InfoEditActivity
     * with any other code reloads the name, avatar and counts for a signed-in user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 2001) {
            getData(getActivity());
        }

    }

    /**
     * Types 154 and 35 reload directly. Type 44 first logs in with the saved username and password
     * and stores the returned user id, so the following getData sees the new userid and requests
     * its profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostGet(BusEntity bus) {
        if (bus.getType() == 154) {
            getData(null);
        } else if (bus.getType() == 44) {
            XHttp.httpUserLogin(new XBaseProgressCallbackImpl<LoginResult>(getActivity()) {
                @Override
                public void onSuccess(LoginResult resul) {
                    super.onSuccess(resul);

                    XApplication.saveKeyString("userid", resul.getData().getList().getUSERID());
                    getData(null);
                }
            }, XApplication.getKeyString("username"), XApplication.getKeyString("password"));
        } else if (bus.getType() == 35) {
            getData(null);
        }
    }


    /**
     * Each entry opens its screen through BaseActivity.XStartActivityForResult with request 200,
     * except the follow list with 100. Settings starts without a result, edit_info uses the
     * activity's startActivityForResult with 700, and the invite button shares instead of opening
     * a screen.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.my_gz_linear, R.id.my_wd_linear, R.id.my_but_tj,
                    R.id.my_but_dy, R.id.my_but_sc, R.id.my_but_qb,
                    R.id.my_but_my_msg, R.id.my_but_set, R.id.my_but_rz,
                    R.id.my_but_tjhy, R.id.edit_info})
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.my_but_tj:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyRecommendedActivity.class),
                        200);
                break;
            case R.id.my_gz_linear:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyFollowActivity.class), 100);
                break;
            case R.id.my_wd_linear:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyWDActivity.class), 200);
                break;
            case R.id.my_but_dy:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyDingYueActivity.class), 200);
                break;
            case R.id.my_but_sc:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyCollectionActivity.class), 200);
                break;
            case R.id.my_but_qb:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MyWalletActivity.class), 200);
                break;
            case R.id.my_but_my_msg:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), MessageCenterActivity.class), 200);
                break;
            case R.id.my_but_set:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // The settlement page receives the address it loads through the url extra.
            case R.id.my_but_rz:
                BaseActivity.XStartActivityForResult((BaseActivity) getActivity(),
                        new Intent(getActivity(), SQRZActivity.class).putExtra("url", "http://m.app.example/share/member/settled/"),
                        200);
                break;
            // Shares a fixed invitation link and text through Util.ShareAction; the remaining
            // arguments are passed as they stand.
            case R.id.my_but_tjhy:
                Util.ShareAction(getActivity(), "http://m.app.example/kline/app/", "可来", "",
                        "内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台", "",
                        "内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台", "", "", "", "",
                        0, "内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台", 3, 0, 4, 0);

                break;
            case R.id.edit_info:
                getActivity().startActivityForResult(new Intent(getActivity(), InfoEditActivity.class), 700);
                break;
        }
    }

    /**
     * With no saved userid it only resets the header through initinfo(null) and sends no request.
     * Otherwise it fetches the user info; only code 100 stores username (taken from the MOBILE
     * field) and icon, writes the follow and Q&A counts and calls initinfo with the result.
     */
    private void getData(final Context context) {
        if (XApplication.getKeyString("userid").isEmpty()) {
            initinfo(null);
        } else {
            XHttp.httpUSERINFO(new XBaseProgressCallbackImpl<UserInfoResult>(context) {
                @Override
                public void onSuccess(UserInfoResult resul) {
                    super.onSuccess(resul);
                    try {
                        if (resul.getResult().getCode() == 100) {
                            XApplication.saveKeyString("username", resul.getData().getList().getMOBILE());
                            XApplication.saveKeyString("icon", resul.getData().getList().getICON());
                            intro.setText(resul.getData().getList().getFOLLOW() + "");
                            abstracts.setText(resul.getData().getList().getQA() + "");
                            initinfo(resul);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Signed out (empty userid): hides edit_info, and the avatar and name open LoginActivity with
     * request 100. Signed in: shows edit_info and, only when a result is given, sets the name,
     * loads the icon with R.mipmap.ico_img passed to ImgUstils.displayicoimg, and switches both
     * clicks to InfoEditActivity with request 700. With a null result, listeners set earlier stay
     * in place.
     */
    private void initinfo(final UserInfoResult resul) {
        if (XApplication.getKeyString("userid").isEmpty()) {
            edit_info.setVisibility(View.GONE);
        } else {
            edit_info.setVisibility(View.VISIBLE);
        }

        if (XApplication.getKeyString("userid").isEmpty()) {
            item_gz_user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
                }
            });

        } else {
            if (resul != null) {
                name.setText(resul.getData().getList().getNAME());
                // A failure while loading the icon is caught, so the click listeners below are
                // still set.
                try {
                    ImgUstils.displayicoimg(resul.getData().getList().getICON(), usertx, R.mipmap.ico_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                usertx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivityForResult(new Intent(getActivity(), InfoEditActivity.class), 700);
                    }
                });
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivityForResult(new Intent(getActivity(), InfoEditActivity.class), 700);
                    }
                });
            }
        }
    }

    /**
     * Matches the registration in onCreateView so EventBus stops calling PostGet once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
