package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.symevex.x.activity.StartActivity;
import com.symevex.x.activity.ta.TAGDWDActivity;
import com.symevex.x.activity.ta.TaDynamicActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.activity.ta.TaQaActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AuthorJobTest {
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
        XApplication.loading = null;
    }

    static void dump(String tag) {
        Activity a = AppHost.top();
        System.out.println("=== " + tag + " " + a.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast());
        System.out.println(AppHost.screenText(a));
    }

    @Test
    public void exploreHome() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        XApplication.saveKeyint("isloding", 1);
        Activity s = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("symevex://mlink/mLinkMingRenZhuYe?CELEID=1")).setClass(RuntimeEnvironment.getApplication(), StartActivity.class));
        AppHost.settle(4);
        dump("link");
        for (Activity x : AppHost.stack) System.out.println("stack " + x + " " + x.isFinishing() + " " + x.getIntent().getExtras());
        Activity ta = AppHost.top();
        ViewPager vp = ta.findViewById(R.id.viewpager);
        System.out.println("tabs " + (vp.getAdapter() == null ? -1 : vp.getAdapter().getCount()));
        for (int i = 0; vp.getAdapter() != null && i < vp.getAdapter().getCount(); i++) {
            vp.setCurrentItem(i);
            AppHost.settle(2);
            android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i);
            RecyclerView rv = f.getView().findViewById(R.id.recyler_view);
            com.symevex.x.adapter.BaseAdapter<?> in = (com.symevex.x.adapter.BaseAdapter<?>) ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
            System.out.println("tab" + i + " " + f.getClass().getSimpleName() + " " + in.listData.size() + " " + (in.listData.isEmpty() ? "" : new com.google.gson.Gson().toJson(in.listData.get(0))));
        }
        ta.findViewById(R.id.but_tw).performClick();
        AppHost.settle(1);
        dump("ask");
        ta.findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(2);
        dump("follow");
        ta.findViewById(R.id.but_tw).performClick();
        AppHost.settle(1);
        dump("ask2");
    }

    @org.junit.Ignore @Test
    public void exploreLists() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        Activity d = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TaDynamicActivity.class).putExtra("userid", "1"));
        AppHost.settle(2);
        dump("dyn");
        Activity g = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TAGDWDActivity.class).putExtra("userid", "1"));
        AppHost.settle(2);
        dump("gd");
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        dump("gd like");
        g.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        dump("gd unlike");
        Activity q = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TaQaActivity.class).putExtra("userid", "2"));
        AppHost.settle(2);
        dump("qa");
        q.findViewById(R.id.item_gz_good_but).performClick();
        AppHost.settle(2);
        dump("qa like");
        q.findViewById(R.id.item_gz_user_but_gz).performClick();
        AppHost.settle(2);
        dump("qa follow");
        Activity h = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TAGDWDActivity.class).putExtra("type", 2));
        AppHost.settle(2);
        dump("hot");
        h.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(1);
        dump("hot search");
    }
}
