/*
 * Hosts the login and register pages in a ViewPager, with a two-tab RadioGroup kept in step both
 * ways: swiping checks the matching tab, and checking a tab moves the pager. Activity results are
 * passed to UMShareAPI so that a third-party sign-in started from a page can finish.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.fragment.LoginFragment;
import com.symevex.x.fragment.RegistFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录/注册
 *    两个页签:LoginFragment(登录,成功时 setResult(200) 并关闭本页)与 RegistFragment(注册);
 *    返回结果由两个 Fragment 设置,onActivityResult 交给友盟(微信登录)
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.login_group)
    RadioGroup group;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    public FragMentAdapter<LibraryLazyFragment> adapter;
    public List<LibraryLazyFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of adding sets the page index (0 login, 1 register), which both listeners rely
        // on.
        fragments.add(new LoginFragment());
        fragments.add(new RegistFragment());
        adapter = new FragMentAdapter<>(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab also fires the change listener below, which then calls
                // setCurrentItem for the page already shown.
                group.check(position == 0 ? R.id.login_tab_login : R.id.login_tab_regist);
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.login_tab_login:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.login_tab_regist:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Event(value = {R.id.ico_back}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the share SDK would not get the result of the sign-in it
        // started, and its callback would not run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
