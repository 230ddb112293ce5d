/*
 * Hosts two pages in a pager, an OptionFragment at index 0 and an HQMainFragment at index 1, and a
 * radio group switches between them. A tab switch, and any activity result whose code is not 2001,
 * is passed to the current page's onActivityResult. The search button opens the search screen with
 * a label naming the current page. The activity posts itself as a Runnable whose run does nothing,
 * and removes it in onStop.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.view.NoScrollViewPager;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.fragment.HQMainFragment;
import com.symevex.x.fragment.OptionFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 股市页面
 */
@ContentView(R.layout.activity_stock_main)
public class StockMainActivity extends BaseActivity implements Runnable {
    @ViewInject(R.id.stock_main_page_viewpage)
    NoScrollViewPager viewPager;
    @ViewInject(R.id.ico_right_sertch)
    ImageView right;
    @ViewInject(R.id.stock_main_group)
    RadioGroup zxhq;

    public FragMentAdapter<LibraryLazyFragment> adapter;
    /**
     * The order of adds fixes the pager indexes that onCheckedChanged and Click rely on.
     */
    public List<LibraryLazyFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.add(new OptionFragment());
        fragments.add(new HQMainFragment());
        adapter = new FragMentAdapter<>(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        mHandler.post(this);
    }

    @Override
    public void run() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code 2001 are not forwarded to any page.
        if(resultCode == 2001)
        {}
        else
        {
            if(fragments == null || viewPager == null)return;
            // The current pager index must be within the fragments list.
            fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }

    @Event(type = RadioGroup.OnCheckedChangeListener.class,value = R.id.stock_main_group)
    private void onCheckedChanged(RadioGroup group, int checkedId){
        switch (checkedId)
        {
            case R.id.stock_main_rado_zxg:
                right.setImageResource(R.mipmap.ico_stock_right);
                viewPager.setCurrentItem(0);
                break;
            case R.id.stock_main_rado_hq:
                viewPager.setCurrentItem(1);
                break;
        }
        fragments.get(viewPager.getCurrentItem()).onActivityResult(0,0,null);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ico_right_sertch})
    private void Click(View v) {
        switch (v.getId())
        {
            case R.id.ico_right_sertch:
                // Index 0 is the watchlist page; the page label and request code 5 go to
                // BaseAdapter.toSertch.
                if(viewPager.getCurrentItem() == 0)
                    BaseAdapter.toSertch(null,this,"自选股页",5);
                else
                    BaseAdapter.toSertch(null,this,"行情中心页",5);
                break;
        }
    }
}
