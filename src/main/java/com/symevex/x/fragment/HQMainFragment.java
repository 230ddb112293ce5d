/*
 * Hosts seven StockHQHQFragment pages in a ScrollViewPager. Each page is configured by a Bundle
 * holding "stockType" and "stockNumber". A RadioGroup is kept in step with the pager in both
 * directions: a page swipe checks the radio button at the same index, and checking a button sets
 * the pager to the matching index. The pages and the adapter are created in lazyLoad, not in
 * onCreateView, so the pager has no adapter until the fragment is first prepared and visible.
 * mHasLoadedOnce, set before the pages are built, then keeps the pages from being added twice.
 * Only the activity result (0, 0, null) is passed on to the current page.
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
import com.symevex.view.ScrollViewPager;
import com.symevex.x.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HQMainFragment extends LibraryLazyFragment {

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @ViewInject(R.id.stock_hq_viewpage)
    ScrollViewPager scrollViewPager;


    @ViewInject(R.id.hq_group_type)
    RadioGroup hqGroup;



    /**
     * Order matters: the index in hqFragments is the pager index used by onPageSelected and by
     * onCheckedChanged.
     */
    public FragMentAdapter<LibraryLazyFragment> hqAdapter;

    public List<LibraryLazyFragment> hqFragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mMainView == null)
        {
            mMainView = inflater.inflate(R.layout.stock_main_hq, null);
            x.view().inject(this, mMainView);
            // onPageSelected assumes the group's children are RadioButtons in page order. Checking
            // one fires onCheckedChanged, which sets the pager to that same index.
            scrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    ((RadioButton)hqGroup.getChildAt(position)).setChecked(true);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            isPrepared = true;
            lazyLoad();
        }
        // Detaches the cached view from a previous parent before it is returned for reuse.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null)
        {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad()
    {
        if(!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }
        // Set before the pages are built, so a repeated lazyLoad call never appends a second set
        // of seven fragments.
        mHasLoadedOnce = true;
        //沪深
        StockHQHQFragment hs=new StockHQHQFragment();
        // The child fragment reads stockType and stockNumber. Each page differs from the others
        // only in these two values.
        Bundle hsbundle=new Bundle();
        hsbundle.putInt("stockType",13);
        hsbundle.putInt("stockNumber",4);
        hs.setArguments(hsbundle);
        hqFragments.add(hs);
        //上证
        StockHQHQFragment shangz=new StockHQHQFragment();
        Bundle shangzbundle=new Bundle();
        shangzbundle.putInt("stockType",1);
        shangzbundle.putInt("stockNumber",2);
        shangz.setArguments(shangzbundle);
        hqFragments.add(shangz);
        //深圳
        StockHQHQFragment shenz=new StockHQHQFragment();
        Bundle shenzbundle=new Bundle();
        shenzbundle.putInt("stockType",4);
        shenzbundle.putInt("stockNumber",4);
        shenz.setArguments(shenzbundle);
        hqFragments.add(shenz);
        //中小
        StockHQHQFragment zx=new StockHQHQFragment();
        Bundle zxbundle=new Bundle();
        zxbundle.putInt("stockType",15);
        zxbundle.putInt("stockNumber",2);
        zx.setArguments(zxbundle);
        hqFragments.add(zx);
        //创业
        StockHQHQFragment cy=new StockHQHQFragment();
        Bundle cybundle=new Bundle();
        cybundle.putInt("stockType",16);
        cybundle.putInt("stockNumber",4);
        cy.setArguments(cybundle);
        hqFragments.add(cy);


        //上证指数
        StockHQHQFragment shangzhi=new StockHQHQFragment();
        Bundle shangzhibundle=new Bundle();
        shangzhibundle.putInt("stockType",0);
        shangzhibundle.putInt("stockNumber",0);
        shangzhi.setArguments(shangzhibundle);
        hqFragments.add(shangzhi);
        //深圳指数
        StockHQHQFragment shenzhi=new StockHQHQFragment();
        Bundle shenzhibundle=new Bundle();
        shenzhibundle.putInt("stockType",3);
        shenzhibundle.putInt("stockNumber",0);
        shenzhi.setArguments(shenzhibundle);
        hqFragments.add(shenzhi);
        // The child fragment manager nests the pages under this fragment's lifecycle.
        hqAdapter=new FragMentAdapter<>(getChildFragmentManager(),hqFragments);
        scrollViewPager.setAdapter(hqAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

       // Only this exact result (request 0, result 0, no data) is passed on, with the same three
       // values, to the page currently shown. Every other result is dropped.
       if (requestCode == 0 && resultCode == 0 && data == null) {
            hqFragments.get(scrollViewPager.getCurrentItem()).onActivityResult(0, 0, null);
        }
    }

    @Event(value = R.id.hq_group_type,type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkedId){
        // Maps each radio id to a pager index from 0 to 6 in the order the pages were added. For
        // example, hq_zx gives 3, the fourth page added (stockType 15).
        switch (checkedId){
            case R.id.hq_hs:
                scrollViewPager.setCurrentItem(0);
                break;
            case R.id.hq_shangz:
                scrollViewPager.setCurrentItem(1);
                break;
            case R.id.hq_shenz:
                scrollViewPager.setCurrentItem(2);
                break;
            case R.id.hq_zx:
                scrollViewPager.setCurrentItem(3);
                break;
            case R.id.hq_cy:
                scrollViewPager.setCurrentItem(4);
                break;
            case R.id.hq_shangz_zs:
                scrollViewPager.setCurrentItem(5);
                break;
            case R.id.hq_shenz_zs:
                scrollViewPager.setCurrentItem(6);
                break;
        }
    }

}
