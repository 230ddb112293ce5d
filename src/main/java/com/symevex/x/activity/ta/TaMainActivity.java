/*
 * Shows one user's profile page. onCreate takes the user id from the "id" query parameter of a
 * VIEW intent's data URI, or otherwise from the "userid" extra. getData then requests the profile
 * through XHttp.httpTAHOME. On success the callback fills the header views and the follow button,
 * then builds matching lists of tab titles and fragments, which MyAdapter serves to the ViewPager
 * and tab layout. The share click, the reply click and result forwarding in onActivityResult
 * depend on fields that this callback sets.
 */
package com.symevex.x.activity.ta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.TaHomeResult;
import com.symevex.x.fragment.DYZLFragment;
import com.symevex.x.fragment.TaMainDNFragment;
import com.symevex.x.fragment.TaMainGDFragment;
import com.symevex.x.fragment.TaMainJHFragment;
import com.symevex.x.fragment.TaMainWDFragment;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.util.Util;
import com.symevex.x.view.CustomText;
import com.symevex.x.view.MRJSOrTypeLinearlayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * TA-----TA首页
 *
 */
@ContentView(R.layout.activity_ta_main)
public class TaMainActivity extends BaseActivity {

    @ViewInject(R.id.top_title)
    CustomText Toptitle;//标题

    @ViewInject(R.id.tablayout)
    private XTabLayout tabLayout;   //TAB
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;    //viewpager
    private List<XLibraryLazyFragment> list;    //fragment的列表
    private MyAdapter adapter;

    @ViewInject(R.id.ta_imag)
    ImageView img;//TA头像
    @ViewInject(R.id.ta_name)
    TextView name;//ta的名字
    @ViewInject(R.id.ta_fans)
    TextView fans;//ta的粉丝
    @ViewInject(R.id.ta_good)
    TextView good;//点赞

    @ViewInject(R.id.ta_description)
    TextView description;//描述
    @ViewInject(R.id.mr_jj_type)
    MRJSOrTypeLinearlayout introtype;//个人简介

    @ViewInject(R.id.item_gz_user_but_gz)
    Button butGZ;//关注按钮

    /**
     * Set to true only when the page is opened by a VIEW intent with non-null data; onBackPressed
     * then navigates up to the parent before closing.
     */
    private boolean startType = false;


    /**
     * Holds the intro text from the latest successful response and is passed to the share action.
     */
    String INTRO;


    private ArrayList<String> titles = new ArrayList<>();// 标题

    /**
     * Starts empty and is replaced in onCreate; it becomes null if the URI has no "id" parameter
     * or the extra is absent. The success callback overwrites it with the server's ID.
     */
    private String userid = "";

    //分享
    String shareUrl, pturl;
    /**
     * Holds the profile name, shown in the top bar and used as the share title together with
     * shareUrl and pturl (the icon URL); all three stay null until a load succeeds.
     */
    String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action is compared ignoring case. A VIEW intent with no data leaves userid as "" and
        // startType false.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("android.intent.action.VIEW")) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                userid = uri.getQueryParameter("id");
                startType = true;
            }
        } else {
            userid = getIntent().getStringExtra("userid");
            startType = false;
        }


        // The request is sent with whatever userid holds at this point, null included.
        getData(this);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ico_back, R.id.ico_right_sertch,
            R.id.but_tw})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back://返回
                // Returns result code 200 with an empty intent to the caller before closing.
                setResult(200, new Intent());
                finish();
                break;
            case R.id.ico_right_sertch:
                if (shareUrl != null) {
                    // Adds a share flag to the URL. For example, "a?x=1" becomes "a?x=1&share=1"
                    // and "a" becomes "a?share=1"; a URL already containing "share=1" is passed
                    // unchanged.
                    Util.ShareAction(this, shareUrl.contains("share=1") ? shareUrl : shareUrl.contains("?") ? shareUrl + "&share=1" : shareUrl + "?share=1", title, pturl, INTRO, "100", userid, userid, null, null, null, 0, null, 3, 0, 4, 0);
                }
                break;
            case R.id.but_tw:
                // Requires the follow button's tag to hold decimal integer text; a null tag or
                // non-numeric text throws here.
                BaseAdapter.toTWActivity(null, Integer.valueOf(butGZ.getTag().toString()), TaMainActivity.this, name.getText().toString().trim(), userid);
                break;
        }
    }

    private void getData(final Context context) {
        XHttp.httpTAHOME(new XBaseProgressCallbackImpl<TaHomeResult>(context) {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onSuccess(TaHomeResult resul) {
                super.onSuccess(resul);
                try {
                    // Every value is read through the same getter chain, so a null anywhere along
                    // it throws. The catch below then stops the work, leaving the later views and
                    // the pager unset. Adding "" turns the numeric ID into a string.
                    userid = resul.getData().getList().getINFO().getID() + "";
                    title = resul.getData().getList().getINFO().getNAME();
                    shareUrl = resul.getData().getList().getSHARE();
                    pturl = resul.getData().getList().getINFO().getICON();
                    INTRO = resul.getData().getList().getINFO().getINTRO();

                    /**
                     * 头部信息
                     */
                    Toptitle.setText(title);

                    ImgUstils.displayicoimg(XHttp.picUrlForm(resul.getData().getList().getINFO().getICON(), 120, 120), img, R.mipmap.ico_img);//头像
                    name.setText(resul.getData().getList().getINFO().getNAME());
                    // The string resource is used as a format template with the count and a label,
                    // and the result is parsed as HTML. For example, 12 fans gives the template
                    // filled with "12" and "关注".
                    fans.setText(Html.fromHtml(String.format(getResources().getString(R.string.ta_main_gzdz_time), resul.getData().getList().getINFO().getFANS() + "", "关注")));//粉丝
                    good.setText(Html.fromHtml(String.format(getResources().getString(R.string.ta_main_gzdz_time), resul.getData().getList().getINFO().getGOOD() + "", "点赞")));//点赞
                    // 个人简介
                    introtype.initData(resul.getData().getList().getINFO().getINTRO(), resul.getData().getList().getINFO().getTYPE());
                    //描述
                    description.setText(resul.getData().getList().getINFO().getDESCRIPTION());

                    /**
                     * 设置关注按钮
                     */

                    BaseAdapter.GZ(TaMainActivity.this, butGZ, resul.getData().getList().getINFO().getFOLLOW(), resul.getData().getList().getINFO().getID() + "", null);

                    /**
                     * 设置viewpager
                     */

                    list = new ArrayList<>();// fragment的列表
                    // Titles and fragments are added in the same order so that titles.get(i)
                    // labels list.get(i). This gives four fixed tabs, or six when PLANNAV is 1.
                    titles = new ArrayList<String>();// 标题

                    titles.add("主页");
                    titles.add("专栏");
                    titles.add("观点");
                    titles.add("问答");


                    Bundle dtbu = new Bundle();
                    dtbu.putString("userid", userid);
                    TaMainDNFragment dt = new TaMainDNFragment();
                    dt.setArguments(dtbu);
                    list.add(dt);


                    Bundle zlbundle = new Bundle();
                    DYZLFragment dyzl = new DYZLFragment();
                    // Along with the user id, this tab's fragment is given a "model" argument of
                    // "4".
                    zlbundle.putString("model", "4");
                    zlbundle.putString("userid", userid);
                    dyzl.setArguments(zlbundle);
                    list.add(dyzl);


                    Bundle gdbu = new Bundle();
                    gdbu.putString("userid", userid);
                    TaMainGDFragment gd = new TaMainGDFragment();
                    gd.setArguments(gdbu);
                    list.add(gd);

                    Bundle wdbu = new Bundle();
                    wdbu.putString("userid", userid);
                    TaMainWDFragment wd = new TaMainWDFragment();
                    wd.setArguments(wdbu);
                    list.add(wd);


                    // Only a PLANNAV of exactly 1 adds the two plan tabs. Their fragments differ
                    // only in the "jh" argument, "1" or "2", in the same order as the two titles
                    // added here.
                    if (resul.getData().getList().getINFO().getPLANNAV() == 1) {
                        titles.add("运行中计划");
                        titles.add("已成功计划");


                        Bundle jhbu = new Bundle();
                        jhbu.putString("userid", userid);
                        jhbu.putString("jh", "1");
                        TaMainJHFragment jh = new TaMainJHFragment();
                        jh.setArguments(jhbu);
                        list.add(jh);


                        Bundle jhbu2 = new Bundle();
                        jhbu2.putString("userid", userid);
                        jhbu2.putString("jh", "2");
                        TaMainJHFragment jh2 = new TaMainJHFragment();
                        jh2.setArguments(jhbu2);
                        list.add(jh2);

                    }


                    // The adapter is created only after both lists are complete. Each successful
                    // load replaces both lists and installs a new adapter.
                    adapter = new MyAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);


                } catch (Exception e) {
                    // Any exception is only printed, so the page may stay partly filled.
                    e.printStackTrace();
                }
            }
        }, userid);
    }

    //fragment的列表的适配器
    public class MyAdapter extends FragmentPagerAdapter {
        /**
         * Reads the outer list and titles fields when each method is called, so it always sees the
         * lists most recently assigned.
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);//获取fragment
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so titles must have at least as many
            // entries for getPageTitle to succeed.
            return list.size();//获取fragment的数量
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);//获取tab的标题
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than 2001 go to the fragment on the visible page, once a successful load
        // has built the list.
        if (resultCode != 2001 && list != null) {
            // The pager position can index list directly because the adapter's pages follow list
            // order.
            list.get(viewPager.getCurrentItem()).onActivityResult(requestCode,
                    resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // For link launches, back first goes up to this activity's declared parent. When
        // shouldUpRecreateTask says the parent is not in this task, the parent stack is rebuilt;
        // otherwise an existing parent instance is cleared to the top.
        if (startType) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent).startActivities();
            } else {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
        // Runs in both cases, after any up navigation above.
        super.onBackPressed();
    }
}
