package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.StartActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J01: the launch, first run and later runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    @Before
    public void server() throws Exception {
        AppHost.startServer(null);
    }

    @Test
    public void firstRunShowsFourGuidePagesAndTheLastOpensMain() throws Exception {
        Activity start = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        AppHost.settle(1);
        ViewPager pager = start.findViewById(R.id.start_view_page);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        AppHost.settle(1);
        start.findViewById(R.id.start_qd).performClick();
        AppHost.settle(3);
        assertEquals(1, XApplication.getKeyint("isloding"));
        assertTrue(AppHost.top() instanceof MainActivity);
    }
}
