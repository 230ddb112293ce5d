/*
 * Builds three fragments, each given a "model" string argument ("11", "6" and "8"), and shows them
 * as pages of a ViewPager through FragMentAdapter. A RadioGroup is kept in step with the pager in
 * both directions: selecting a page checks the matching radio button, and checking a button moves
 * the pager to that page. Activity results other than 2001 are passed on to the fragment on the
 * page shown when the result arrives.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.fragment.DYKCFragment;
import com.symevex.x.fragment.DYZLFragment;
import com.symevex.x.fragment.DYZTFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_ding_yue)
public class MyDingYueActivity extends BaseActivity {
    @ViewInject(R.id.my_dingyue_group)
    RadioGroup group;
    public FragMentAdapter<XLibraryLazyFragment> adapter;
    /**
     * The index of each fragment in this list is its pager position, and it must match the
     * radio-button cases in both listeners and the lookup in onActivityResult.
     */
    public List<XLibraryLazyFragment> fragments = new ArrayList<>();

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loop and switch add the fragments in order 0, 1, 2, so list position 0 holds
        // DYZLFragment, 1 holds DYKCFragment and 2 holds DYZTFragment.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    DYZLFragment zl = new DYZLFragment();
                    Bundle zlArgs = new Bundle();
                    // Each fragment reads its own "model" value from its arguments.
                    zlArgs.putString("model", "11");
                    zl.setArguments(zlArgs);
                    fragments.add(zl);
                    break;
                case 1:
                    DYKCFragment kc = new DYKCFragment();
                    Bundle kcArgs = new Bundle();
                    kcArgs.putString("model", "6");
                    kc.setArguments(kcArgs);
                    fragments.add(kc);
                    break;
                case 2:
                    DYZTFragment zt = new DYZTFragment();
                    Bundle ztArgs = new Bundle();
                    ztArgs.putString("model", "8");
                    zt.setArguments(ztArgs);
                    fragments.add(zt);
                    break;

            }
        }
        // The adapter is built after the list is filled, so it sees all three fragments.
        adapter = new FragMentAdapter<>(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the pager position to a radio id: 0 to item_zt_zl, 1 to item_zt_gd and 2 to
                // item_zt_zt.
                switch (position) {
                    case 0:
                        group.check(R.id.item_zt_zl);
                        break;
                    case 1:
                        group.check(R.id.item_zt_gd);
                        break;
                    case 2:
                        group.check(R.id.item_zt_zt);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reverse of the page mapping above. For example, checking item_zt_gd moves the
                // pager to position 1, the DYKCFragment page.
                switch (checkedId) {
                    case R.id.item_zt_zl:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.item_zt_gd:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.item_zt_zt:
                        viewpager.setCurrentItem(2);
                        break;
                }
            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment at the pager's current position. If the user is on
        // page 2 when it returns, DYZTFragment receives it.
        if (resultCode != 2001) {
            fragments.get(viewpager.getCurrentItem()).onActivityResult(requestCode,
                    resultCode, data);
        }
    }
}
