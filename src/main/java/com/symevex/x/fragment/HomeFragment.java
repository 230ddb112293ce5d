/*
 * Home screen: a ScrollViewPager holds three child pages (HomeTJFragment, HomeGZFragment,
 * HomeGDFragment), kept in step with a three-button RadioGroup, plus a search shortcut.
 * onCreateView registers with EventBus once, while building the cached view, and onDestroy
 * unregisters. An event of type 7000 checks the third button, which through onCheckedChanged moves
 * the pager to index 2. Activity results go to the page currently shown unless resultCode is 2001.
 * lazyLoad fetches nothing; it only records the first call made while prepared and visible.
 */
package com.symevex.x.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.view.ScrollViewPager;
import com.symevex.x.R;
import com.symevex.x.activity.SertchActivity02;
import com.symevex.x.entity.BusEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFragment extends XLibraryLazyFragment {

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    FragMentAdapter<LibraryLazyFragment> adapter;

    /**
     * The list index is the pager index and matches the radio order in onCheckedChanged.
     */
    List<LibraryLazyFragment> fragments = new ArrayList<>();

    @ViewInject(R.id.home_viewpage)
    ScrollViewPager viewPager;
    //首页top三个指示项控件
    @ViewInject(R.id.home_type_group)
    RadioGroup homeRadio;


        //收到类型为7000的事件时切换到第三个标签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(BusEntity event) {
        // Runs on the main thread because of ThreadMode.MAIN. Checking the radio button fires
        // onCheckedChanged, which performs the actual page switch.
        if (event.getType()==7000){
                RadioButton radioButton= (RadioButton) homeRadio.findViewById(R.id.home_gd_radio);
            radioButton.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_home, null);

            x.view().inject(this, mMainView);
            // EventBus throws if the same subscriber is registered twice, so registration is
            // skipped when it is already in place.
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this);
            }
            fragments.add(new HomeTJFragment());
            fragments.add(new HomeGZFragment());
            fragments.add(new HomeGDFragment());
            // The child fragment manager ties the three pages to this fragment's lifecycle.
            adapter = new FragMentAdapter<LibraryLazyFragment>(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Each case checks the button only when it is not already checked. This keeps
                    // a swipe from issuing a redundant check that would call setCurrentItem again.
                    switch (position) {
                        case 0:
                            if (homeRadio.getCheckedRadioButtonId() != R.id.home_tj_radio) {
                                homeRadio.check(R.id.home_tj_radio);
                            }
                            break;
                        case 1:
                            if (homeRadio.getCheckedRadioButtonId() != R.id.home_gz_radio) {
                                homeRadio.check(R.id.home_gz_radio);
                            }
                            break;
                        case 2:
                            if (homeRadio.getCheckedRadioButtonId() != R.id.home_gd_radio) {
                                homeRadio.check(R.id.home_gd_radio);
                            }

                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            isPrepared = true;
            lazyLoad();
        }
        // Detaches the cached view from its old parent so it can be returned again.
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

        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made when the view was first built. Because the view is
        // cached, the subscription lasts for the fragment's whole life, not one view.
        EventBus.getDefault().unregister(this);
    }
    //Top点击切换
    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = {R.id.home_type_group})
    private void onCheckedChanged(RadioGroup radioGroup, int checkedId){
        // Maps radio ids to pager indices 0, 1 and 2 in the order the fragments were added.
        switch (checkedId) {
            case R.id.home_tj_radio:
                viewPager.setCurrentItem(0);
                break;
            case R.id.home_gz_radio:
                viewPager.setCurrentItem(1);

                break;
            case R.id.home_gd_radio:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // A result with code 2001 is not passed on. Any other result goes to the current page
            // with its original request code and data. The viewPager check covers a call that
            // arrives before injection has run.
            if (resultCode != 2001) {
                if (fragments != null) {
                    if (viewPager != null) {
                        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }


    }
    @Event(value = {R.id.ico_right_sertch},type = View.OnClickListener.class)
    private void Click(View v){
        switch (v.getId()){
            case R.id.ico_right_sertch:
                // Opens search with a "source" string extra and a sertchType of 10.
                startActivity(new Intent(getActivity(), SertchActivity02.class).putExtra("source","首页").putExtra("sertchType",10));
                break;
        }
    }



}
