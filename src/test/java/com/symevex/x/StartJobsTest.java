/*
 * Robolectric tests for the ways the app is entered: the splash screen, deep links handled by
 * StartActivity, JPush broadcasts, and the update download. link, push and opened send an intent
 * or broadcast, let AppHost settle, and check the activity left on top of AppHost's stack.
 * installer searches AppHost's list of started intents for the APK handoff. Before every test,
 * AccountJobTest.reset runs and the server's base URL is cached, so URLs built here point at the
 * test server.
 */
package com.symevex.x;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

import com.symevex.x.activity.AppXiaZaiActivity;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.GDDetailsActivity;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.SplashActivity;
import com.symevex.x.activity.StartActivity;
import com.symevex.x.activity.UpdateActivity;
import com.symevex.x.activity.ZLDetailsActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ta.DetailsVedioActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02 splash, J03 deep links, J04 push, J05 update download. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;
    private String base;

    @Before
    public void server() throws Exception {
        AccountJobTest.reset();
        app = RuntimeEnvironment.getApplication();
        base = AppHost.server.baseUrl();
    }

    /**
     * Encodes a query value in UTF-8; calling it twice gives the doubly encoded INTRO value used
     * below.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void splashShowsTheGifThenOpensMain() throws Exception {
        // After one settle round the splash must still be on top; after two more it must be
        // finishing with MainActivity above it, which pins the switch to that window.
        Activity splash = AppHost.launch(new Intent(app, SplashActivity.class));
        GifImageView gif = splash.findViewById(R.id.splan_imag);
        // A drawable that also implements MediaPlayerControl shows that an animated GIF drawable
        // was loaded, not a plain image.
        assertTrue(gif.getDrawable() instanceof MediaController.MediaPlayerControl);
        AppHost.settle(1);
        assertSame(splash, AppHost.top());
        AppHost.settle(2);
        assertTrue(splash.isFinishing());
        assertTrue(AppHost.top() instanceof MainActivity);
    }

    /** Sends the link to StartActivity (a later run) and returns the screen it ends on. */
    private Activity link(String link, Class<?> screen) throws Exception {
        // The link is sent as ACTION_VIEW data to StartActivity; three settle rounds allow the
        // chain of screens to open.
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, StartActivity.class));
        AppHost.settle(3);
        Activity top = AppHost.top();
        // The link is the assertion message, so a failure names the link that went to the wrong
        // screen.
        assertEquals(link, screen, top.getClass());
        return top;
    }

    @Test
    public void eachDeepLinkKeyOpensItsScreenWithItsParameters() throws Exception {
        XApplication.saveKeyint("isloding", 1);
        String zhitou = base + "h5/zhitou";
        Intent i = link("symevex://mlink/mLinkKeLaiZhiTouZhengWen?URL=" + enc(zhitou), ZTDetailsActivity.class).getIntent();
        assertEquals(zhitou, i.getStringExtra("url"));
        // The URL has its first seven characters cut off, and the screen must still receive the
        // full URL.
        i = link("symevex://mlink/mLinkKeLaiZhiTou?URL=" + enc(zhitou.substring(7)), ZTDetailsActivity.class).getIntent();
        assertEquals(zhitou, i.getStringExtra("url"));

        Activity zl = link("symevex://mlink/mLinkZhuanLan?MODULEID=11&CONTENTID=1&CELEID=1&TITLE=" + enc("A股策略周报")
                + "&URL=" + enc(base + "column/1.html"), ZLDetailsActivity.class);
        // CONTENTID arrives as "id", CELEID keeps its name, URL becomes "url" and TITLE is shown
        // on the screen.
        assertEquals("1", zl.getIntent().getStringExtra("id"));
        assertEquals("1", zl.getIntent().getStringExtra("CELEID"));
        assertEquals(base + "column/1.html", zl.getIntent().getStringExtra("url"));
        assertTrue(AppHost.screenText(zl).contains("A股策略周报"));

        i = link("symevex://mlink/mLinkWenZhangZhengWen?MODULEID=1&CONTENTID=2", DetailsWZActivity.class).getIntent();
        // MODULEID becomes "moduleid" and CONTENTID becomes "id".
        assertEquals("1", i.getStringExtra("moduleid"));
        assertEquals("2", i.getStringExtra("id"));

        // INTRO came encoded twice: the link's own decoding leaves %E5..., Utf8URLdecode the rest
        Activity gd = link("symevex://mlink/mLinkDianPing?MODULEID=10&CONTENTID=1&TITLE=" + enc("快讯 ABC")
                + "&INTRO=" + enc(enc("公告")) + "&URL=" + enc(base + "news/500.html"), GDDetailsActivity.class);
        assertEquals("10", gd.getIntent().getStringExtra("moduleid"));
        // For this key CONTENTID keeps its own name, INTRO arrives fully decoded as "contents",
        // and isSave is checked against a default of -1 to prove it was put as 0.
        assertEquals("1", gd.getIntent().getStringExtra("CONTENTID"));
        assertEquals("公告", gd.getIntent().getStringExtra("contents"));
        assertEquals(0, gd.getIntent().getIntExtra("isSave", -1));
        assertTrue(AppHost.screenText(gd).contains("快讯 ABC"));

        // Both keys open the video screen with the same URL under "url" and "byrul".
        for (String key : new String[]{"mLinkShiPin", "mLinkShiPinJianJie"}) {
            i = link("symevex://mlink/" + key + "?URL=" + enc(base + "course/1.html"), DetailsVedioActivity.class).getIntent();
            assertEquals(base + "course/1.html", i.getStringExtra("url"));
            assertEquals(base + "course/1.html", i.getStringExtra("byrul"));
        }

        final Activity ta = link("symevex://mlink/mLinkMingRenZhuYe?CELEID=2", TaMainActivity.class);
        // The profile screen fills its text asynchronously, so this polls for up to 6 rounds for
        // the expected name; CELEID arrives as "userid".
        AppHost.settleUntil(() -> AppHost.screenText(ta).contains("林晓雨"), 6);
        assertEquals("2", ta.getIntent().getStringExtra("userid"));
        assertTrue(AppHost.screenText(ta).contains("林晓雨"));

        i = link("symevex://mlink/mLinkWenDaXiangQing?CONTENTID=1", DetailsWDActivity.class).getIntent();
        assertEquals("1", i.getStringExtra("id"));

        // a key nothing registered: MainActivity with the parameters as extras
        i = link("symevex://mlink/mLinkNoSuchKey?FROM=ad", MainActivity.class).getIntent();
        assertEquals("ad", i.getStringExtra("FROM"));
    }

    /**
     * Broadcasts an action with at most one string extra and settles two rounds; a null key sends
     * the action without extras.
     */
    private void push(String action, String key, String value) throws Exception {
        Intent intent = new Intent(action);
        if (key != null) intent.putExtra(key, value);
        app.sendBroadcast(intent);
        AppHost.settle(2);
    }

    private Activity opened(String json, Class<?> screen) throws Exception {
        // The JSON goes in JPush's EXTRA field on a notification-opened broadcast, and is also the
        // assertion message.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", json);
        Activity top = AppHost.top();
        assertEquals(json, screen, top.getClass());
        return top;
    }

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsModel() throws Exception {
        // Model 3 opens the question detail with "id", model 8 opens the URL screen with "url",
        // and model 100 opens the profile with "userid".
        assertEquals("1", opened("{\"model\":\"3\",\"id\":\"1\"}", DetailsWDActivity.class).getIntent().getStringExtra("id"));
        assertEquals(base + "h5/zhitou", opened("{\"model\":\"8\",\"url\":\"" + base + "h5/zhitou\"}", ZTDetailsActivity.class).getIntent().getStringExtra("url"));
        final Activity ta = opened("{\"model\":\"100\",\"id\":\"2\"}", TaMainActivity.class);
        AppHost.settleUntil(() -> AppHost.screenText(ta).contains("林晓雨"), 6);
        assertEquals("2", ta.getIntent().getStringExtra("userid"));
        assertTrue(AppHost.screenText(ta).contains("林晓雨"));
        // Models 15 and 10 both open the news detail with the model as "moduleid"; its share icon
        // opens a screen whose URL is shareUrl with "?share=1" appended.
        for (String model : new String[]{"15", "10"}) {
            Activity gd = opened("{\"model\":\"" + model + "\",\"id\":\"1\",\"title\":\"快讯\",\"url\":\"" + base + "news/500.html\",\"shareUrl\":\"" + base + "news/500.html\"}", GDDetailsActivity.class);
            assertEquals(model, gd.getIntent().getStringExtra("moduleid"));
            assertEquals("1", gd.getIntent().getStringExtra("CONTENTID"));
            assertTrue(AppHost.screenText(gd).contains("快讯"));
            gd.findViewById(R.id.ico_right_sertch).performClick();
            AppHost.settle(1);
            assertEquals(base + "news/500.html?share=1", AppHost.top().getIntent().getStringExtra("url"));
        }
        Intent wz = opened("{\"model\":\"1\",\"id\":\"2\"}", DetailsWZActivity.class).getIntent();
        assertEquals("1", wz.getStringExtra("moduleid"));
        assertEquals("2", wz.getStringExtra("id"));

        // the app not alive: MainActivity is started beneath the screen
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        int before = AppHost.started.size();
        Activity gd = opened("{\"model\":\"15\",\"id\":\"1\",\"title\":\"快讯\",\"url\":\"" + base + "news/500.html\",\"shareUrl\":\"" + base + "news/500.html\"}", GDDetailsActivity.class);
        assertEquals(before + 2, AppHost.started.size());
        assertEquals(MainActivity.class.getName(), AppHost.started.get(before).getComponent().getClassName());
        assertEquals(base + "news/500.html", gd.getIntent().getStringExtra("shareUrl"));
    }

    @Test
    public void aCustomMessageIsRebroadcastAndABadNotificationOpensNothing() throws Exception {
        // A one-element array lets the receiver hand the last local broadcast back to the test.
        final Intent[] got = {null};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent;
            }
        }, new IntentFilter("com.symevex.x.MESSAGE_RECEIVED_ACTION"));
        // A JPush custom message must be rebroadcast locally, with its text as "message" and its
        // EXTRA as "extras".
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "收盘提醒");
        message.putExtra("cn.jpush.android.EXTRA", "{\"model\":\"3\"}");
        app.sendBroadcast(message);
        AppHost.settle(1);
        assertEquals("收盘提醒", got[0].getStringExtra("message"));
        assertEquals("{\"model\":\"3\"}", got[0].getStringExtra("extras"));

        // extras that are no JSON object are left off; a broken notification payload opens nothing
        got[0] = null;
        // An EXTRA that is not a JSON object is dropped from the local broadcast, while the
        // message text is still passed on.
        message.putExtra("cn.jpush.android.EXTRA", "not json");
        app.sendBroadcast(message);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "not json");
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-1");
        assertEquals("收盘提醒", got[0].getStringExtra("message"));
        assertNull(got[0].getStringExtra("extras"));
        // Neither the broken notification payload nor the registration broadcast may start any
        // activity.
        assertTrue(AppHost.started.isEmpty());
    }

    /**
     * Scans started intents newest first for the APK MIME type, returning null when none was
     * started.
     */
    private Intent installer() {
        for (int k = AppHost.started.size() - 1; k >= 0; k--) {
            if ("application/vnd.android.package-archive".equals(AppHost.started.get(k).getType())) return AppHost.started.get(k);
        }
        return null;
    }

    @Test
    public void updateDownloadsTheApkFromTheServerAndHandsItToTheInstaller() throws Exception {
        // Isforce 0 marks the update as optional, so the dismiss control appUp_bgx must be
        // visible; the description extra is shown as text.
        Activity up = AppHost.launch(new Intent(app, UpdateActivity.class).putExtra("descruotuib", "修复若干问题")
                .putExtra("Isforce", 0).putExtra("lownurl", base + "download/app.apk"));
        assertTrue(AppHost.screenText(up).contains("修复若干问题"));
        assertEquals(View.VISIBLE, up.findViewById(R.id.appUp_bgx).getVisibility());
        up.findViewById(R.id.appUp_gx).performClick();
        // The download runs in the background; this waits up to 10 rounds for the installer intent
        // to appear.
        AppHost.settleUntil(() -> installer() != null, 10);
        assertTrue(up.isFinishing());
        Intent install = installer();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The saved file takes its name from the URL's last segment and must be non-empty.
        File apk = new File(install.getData().getPath());
        assertEquals("app.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // Any download screen that was opened must also be closing once the installer has been
        // started.
        for (Activity a : AppHost.stack) {
            if (a instanceof AppXiaZaiActivity) assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndAFailedDownloadOffersARetry() throws Exception {
        Activity up = AppHost.launch(new Intent(app, UpdateActivity.class).putExtra("descruotuib", "必须更新")
                .putExtra("Isforce", 1).putExtra("lownurl", base + "missing/app.apk"));
        // Isforce 1 hides the dismiss control, and the back key is consumed without finishing the
        // screen.
        assertEquals(View.GONE, up.findViewById(R.id.appUp_bgx).getVisibility());
        assertTrue(up.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(up.isFinishing());
        up.findViewById(R.id.appUp_gx).performClick();
        // The URL does not exist on the server, so the download fails; a toast appears and the
        // download screen stays on top offering a retry.
        AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        Activity dl = AppHost.top();
        assertTrue(dl instanceof AppXiaZaiActivity);
        assertTrue(AppHost.screenText(dl).contains("下载失败，点击重试"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // Back is consumed on the failed download screen too: no installer is started and the
        // screen stays open.
        assertTrue(dl.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(installer());
        assertFalse(dl.isFinishing());
    }
}
