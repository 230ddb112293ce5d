/*
 * Robolectric tests that drive the settings screen and the screens it opens. Before every test,
 * AccountJobTest.reset runs and the application is cached, so each test starts from the state that
 * reset leaves. The tests then read and write XApplication's key store and AppHost's server store
 * to set up and verify results. The settings helper launches SettingActivity through AppHost, and
 * each test checks one group of behaviour: version and cache display, the push switch surviving a
 * relaunch, cache clearing, the update check, the about, share and feedback screens, and logging
 * out.
 */
package com.symevex.x;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.symevex.x.activity.AbutMeActivity;
import com.symevex.x.activity.FeedbackActivity;
import com.symevex.x.activity.GDShareActivity;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.SettingActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J51: Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private Application app;

    @Before
    public void server() throws Exception {
        // Runs before every test so no test depends on key-store or server rows left by an earlier
        // one; the application is kept for building intents and reaching the cache directory.
        AccountJobTest.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the host one settle step after launch so work the activity posts during creation has
     * run before callers read its views.
     */
    private Activity settings() throws Exception {
        Activity a = AppHost.launch(new Intent(app, SettingActivity.class));
        AppHost.settle(1);
        return a;
    }

    @Test
    public void settingsShowVersionAndCacheAndKeepPushOffAcrossStarts() throws Exception {
        // A stored userid makes the logout row visible; the next test stores none and expects it
        // GONE.
        XApplication.saveKeyString("userid", "1001");
        XApplication.saveKeyBoolean("ispush", true);
        // A 4096-byte file makes the cache label something other than "0K", and later proves the
        // clear step really deletes files.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        Activity set = settings();
        assertTrue(AppHost.screenText(set).contains("V1.11.1"));
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_tc).getVisibility());
        TextView cache = set.findViewById(R.id.setting_hctxt);
        assertNotEquals("0K", cache.getText().toString());

        ToggleButton push = set.findViewById(R.id.my_push_msg);
        assertTrue(push.isChecked());
        // Switching push off must stop JPush at once; relaunching at the next step then checks
        // that the off state was persisted, not just held by the first activity.
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        set.finish();
        Activity again = settings();
        push = again.findViewById(R.id.my_push_msg);
        assertFalse(push.isChecked());
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        assertTrue(XApplication.getKeyBoolean("ispush"));

        // Clearing the cache must do three things together: reset the label to "0K", show the
        // toast and delete the file written above.
        again.findViewById(R.id.setting_hc).performClick();
        assertEquals("0K", ((TextView) again.findViewById(R.id.setting_hctxt)).getText().toString());
        assertEquals("清理缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
    }

    @Test
    public void settingsCheckForUpdatesAndOpenAboutShareAndFeedback() throws Exception {
        Activity set = settings();
        assertEquals(View.GONE, set.findViewById(R.id.set_tc).getVisibility());
        set.findViewById(R.id.setting_updata_bug).performClick();
        // The update check answers asynchronously, so this polls for up to 8 settle rounds until
        // any toast appears.
        AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 8);
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.setting_abut_we).performClick();
        AppHost.settle(1);
        assertTrue(AppHost.top() instanceof AbutMeActivity);
        AppHost.top().finish();

        set.findViewById(R.id.setting_fx).performClick();
        AppHost.settle(1);
        Activity share = AppHost.top();
        assertTrue(share instanceof GDShareActivity);
        assertEquals("可来", share.getIntent().getStringExtra("title"));
        share.finish();

        set.findViewById(R.id.set_yjfk).performClick();
        AppHost.settle(1);
        Activity fb = AppHost.top();
        assertTrue(fb instanceof FeedbackActivity);
        // Submitting with the content still empty must only prompt, with no row stored.
        fb.findViewById(R.id.ico_right_sertch).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.feedback_content)).setText("  希望增加夜间模式 ");
        Thread.sleep(350); // xUtils drops an @Event click that follows another within 300 ms
        // The text has spaces on both sides; the stored CONTENT below must be the trimmed text.
        fb.findViewById(R.id.ico_right_sertch).performClick();
        List<JsonObject> rows = AppHost.server.store.all("feedbacks");
        // Waits for the feedback screen to finish before counting rows, so the submit has
        // completed.
        AppHost.settleUntil(fb::isFinishing, 8);
        assertEquals(1, rows.size());
        assertEquals("希望增加夜间模式", rows.get(0).get("CONTENT").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());
    }

    @Test
    public void logOutForgetsTheUserAndReturnsToMainOnTheMyTab() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        Activity set = settings();
        // Logout clears userid to the empty string rather than removing it, opens MainActivity on
        // page index 3 and leaves exitLogin at 0; two settle rounds allow the switch of
        // activities.
        set.findViewById(R.id.set_tc).performClick();
        AppHost.settle(2);
        assertEquals("", XApplication.getKeyString("userid"));
        Activity main = AppHost.top();
        assertTrue(main instanceof MainActivity);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpage)).getCurrentItem());
        assertEquals(0, XApplication.getKeyint("exitLogin"));
    }
}
