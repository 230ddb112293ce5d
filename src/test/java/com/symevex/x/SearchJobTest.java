package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.SertchActivity02;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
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
    public void explore() throws Exception {
        Activity s = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity02.class).putExtra("source", "首页").putExtra("sertchType", 10));
        AppHost.settle(1);
        dump("open");
        RecyclerView strip = s.findViewById(R.id.serch_quanju_recycle);
        System.out.println("strip " + strip.getAdapter().getItemCount());
        s.findViewById(R.id.ico_right_sertch).performClick();
        dump("empty");
        ((EditText) s.findViewById(R.id.sertch_edit)).setText("银行");
        s.findViewById(R.id.ico_right_sertch).performClick();
        AppHost.settle(2);
        dump("yinhang");
        RecyclerView all = s.findViewById(R.id.sertch_all_recyclerview);
        System.out.println("rows " + all.getAdapter().getItemCount());
    }

    @Test
    public void exploreKind() throws Exception {
        Activity s = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SertchActivity.class).putExtra("source", "文章搜索").putExtra("sertchType", 1));
        AppHost.settle(1);
        SertchActivity.edit.setText("第");
        SertchActivity.sbut.performClick();
        AppHost.settle(2);
        dump("di");
        RecyclerView rv = s.findViewById(R.id.recyler_view);
        System.out.println("rows " + rv.getAdapter().getItemCount());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.settle(1);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppHost.settle(2);
        System.out.println("rows after more " + rv.getAdapter().getItemCount());
        SertchActivity.edit.setText("银行");
        SertchActivity.sbut.performClick();
        AppHost.settle(2);
        dump("yinhang");
        System.out.println("rows " + rv.getAdapter().getItemCount());
    }
}
