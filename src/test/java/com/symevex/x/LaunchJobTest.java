/*
 * Launch tests drive StartActivity and MainActivity through AppHost and then check which activity
 * is on top after settling. The isloding key picks either the first-run guide pager or the
 * later-run splash. The exitLogin key sends MainActivity to its last tab once, and a seed with a
 * higher versioncode brings up UpdateActivity. Back presses within a window finish MainActivity
 * and post a start log. State is shared through XApplication's stored keys and the stub server's
 * store, so keys are set before a launch and the store is read after it.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.StartActivity;
import com.symevex.x.activity.UpdateActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import stubhost.AppHost;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launch, first run and later runs, the tabs, the update check and the exit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    /**
     * Reuses AccountJobTest's reset before each test; the update test then starts its own server
     * from a modified seed.
     */
    @Before
    public void server() throws Exception {
        AccountJobTest.reset();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * With isloding unset the guide has 4 pages. Selecting index 3, the last, and tapping its
     * button stores isloding as 1, which is the value the later-run test presets.
     */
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

    /**
     * The start screen is still on top after one settle and finishing after two more, and
     * MainActivity opens on page 0 of its 4.
     */
    @Test
    public void laterRunWaitsTwoSecondsThenOpensMainWithItsFourTabs() throws Exception {
        XApplication.saveKeyint("isloding", 1);
        Activity start = AppHost.launch(intent(StartActivity.class));
        assertEquals(View.VISIBLE, start.findViewById(R.id.splan_imag).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.start_view_page).getVisibility());
        AppHost.settle(1);
        assertSame(start, AppHost.top());
        AppHost.settle(2);
        assertTrue(start.isFinishing());
        Activity main = AppHost.top();
        // the seed's versioncode equals the installed 18: no update prompt
        assertTrue(main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.main_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        List<String> text = AppHost.screenText(main);
        assertTrue(text.containsAll(java.util.Arrays.asList("首页", "可来号", "发现", "我的")));
        int[] tabs = {R.id.main_bot_radio_home, R.id.main_bot_radio_celebrity, R.id.main_but_radio_find, R.id.main_but_radio_my};
        // Clicking from the last tab down means each click moves the pager off its current page,
        // and tabs[i] must match page i.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper runs queued main-thread work before the current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    /**
     * exitLogin set to 1 opens page 3 and the launch resets the key to 0, so a second launch opens
     * on page 0.
     */
    @Test
    public void exitLoginOpensTheMyTabOnce() throws Exception {
        XApplication.saveKeyint("exitLogin", 1);
        Activity main = AppHost.launch(intent(MainActivity.class));
        AppHost.settle(1);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpage)).getCurrentItem());
        assertEquals(0, XApplication.getKeyint("exitLogin"));
        Activity again = AppHost.launch(intent(MainActivity.class));
        assertEquals(0, ((ViewPager) again.findViewById(R.id.main_viewpage)).getCurrentItem());
    }

    @Test
    public void aServerVersionAboveTheInstalledOneOpensTheUpdatePrompt() throws Exception {
        // Raises version.versioncode to 19 on a copy of the default seed. UpdateActivity must then
        // appear within a settleUntil bound of 8, show the remarks, and carry the server's base
        // URL plus download/app.apk in the lownurl extra.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(Store.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("version").addProperty("versioncode", "19");
        seed.getAsJsonObject("version").addProperty("remarks", "修复若干问题");
        File file = File.createTempFile("seed19", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        AppHost.startServer(file.getPath());

        AppHost.launch(intent(MainActivity.class));
        AppHost.settleUntil(() -> AppHost.top() instanceof UpdateActivity, 8);
        Activity up = AppHost.top();
        assertTrue(up instanceof UpdateActivity);
        assertTrue(AppHost.screenText(up).contains("修复若干问题"));
        assertEquals(AppHost.server.baseUrl() + "download/app.apk", up.getIntent().getStringExtra("lownurl"));
    }

    /**
     * A full back press: key down, then key up.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTheWindowExitsAndSendsTheStartLog() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        Activity main = AppHost.launch(intent(MainActivity.class));
        AppHost.settle(1);
        back(main);
        // a second press 1.7 s later only arms the exit again
        Thread.sleep(1700);
        // Thread.sleep moves the wall clock and idleFor moves the main looper's clock by the same
        // 1700 ms, keeping both in step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        back(main);
        AppHost.settle(1);
        assertFalse(main.isFinishing());
        assertEquals(0, AppHost.server.store.all("startlogs").size());
        // This third press follows the second at once, inside its window, so it finishes the
        // screen and one start log with USERID 1001 reaches the server.
        back(main);
        AppHost.settleUntil(() -> !AppHost.server.store.all("startlogs").isEmpty(), 8);
        assertTrue(main.isFinishing());
        List<JsonObject> logs = AppHost.server.store.all("startlogs");
        assertEquals(1, logs.size());
        assertEquals(1001, logs.get(0).get("USERID").getAsInt());
    }
}
