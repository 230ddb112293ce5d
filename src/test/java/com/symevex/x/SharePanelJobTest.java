/*
 * Robolectric tests for the library's share dialog and for ProgressWebView's file chooser. panel
 * fills a ShareData and shows SharePlatformDialog, grid finds the dialog's GridView by walking its
 * view tree, and tap clicks a platform by its label and then waits for any image-download progress
 * dialog to close. The share tests check which platforms are listed, copying the link, the chooser
 * intent built when the WeChat package is installed, and the refusals for no network, a missing
 * image and no WeChat. PageActivity hosts a ProgressWebView so the gallery and camera paths of a
 * page's file input can be exercised end to end.
 */
package com.symevex.x;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.GridView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.veltelio.CustomStyle;
import cn.veltelio.ProgressWebView;
import cn.veltelio.common.util.Util;
import cn.veltelio.marketing.share.ShareManager;
import cn.veltelio.marketing.share.dialog.SharePlatformDialog;
import cn.veltelio.marketing.share.domain.ShareData;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52 the cn.veltelio share panel, J53 ProgressWebView's image chooser, used as README "Library parts" shows. */
@RunWith(RobolectricTestRunner.class)
public class SharePanelJobTest {
    private Application app;
    private String base;

    /** The README's page. */
    public static class PageActivity extends Activity {
        /**
         * Package-private so the test can reach the web view's chrome client and pass it to
         * onShowFileChooser.
         */
        ProgressWebView webView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            webView = new ProgressWebView(this);
            setContentView(webView);
            // The page address comes only from the "url" extra; without it loadUrl receives null.
            webView.loadUrl(getIntent().getStringExtra("url"));
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards every result to the web view; without this the picked or cancelled image
            // would never reach the page's ValueCallback.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void server() throws Exception {
        AccountJobTest.reset();
        app = RuntimeEnvironment.getApplication();
        base = AppHost.server.baseUrl();
        // the ShareSDK stand-in reaches the system through x.app(), which xUtils keeps from the first test
        java.lang.reflect.Field xApp = org.xutils.x.Ext.class.getDeclaredField("app");
        xApp.setAccessible(true);
        xApp.set(null, app);
    }

    /** Shows the panel as the README does and returns it. */
    private Dialog panel(Activity activity, String image) {
        // The target URL is the value the copy-link platform places on the clipboard and the value
        // appended after the text in the send intent; a null or unknown image address exercises
        // the failure paths.
        ShareData data = new ShareData();
        data.setTitle("可来");
        data.setText("内容为王，造就明星计划");
        data.setTarget_url(base + "h5/zhitou");
        data.setImage_url(image);
        new SharePlatformDialog(activity, new ShareManager(activity), data, CustomStyle.STYLE_DARK).show();
        // Returns the dialog ShadowDialog saw shown last, which is the panel just created.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first GridView found under v, or null when none exists;
     * callers assume one exists and would fail with a NullPointerException otherwise.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /**
     * Finds the adapter item equal to the label and clicks it with a freshly built row view, using
     * the position as both position and id; a missing label fails the test with an AssertionError.
     */
    private static void tap(Dialog dialog, String platform) throws Exception {
        GridView g = grid(dialog.getWindow().getDecorView());
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (platform.equals(g.getAdapter().getItem(i))) {
                g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
                AppHost.settle(1);
                // until the image download's progress dialog is gone
                AppHost.settleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                        || !ShadowDialog.getLatestDialog().isShowing(), 8);
                return;
            }
        }
        throw new AssertionError(platform + " not listed");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start program runs it
    public void thePanelListsTheOpenedPlatformsAndSharesTheData() throws Exception {
        // A bare Activity is enough to host the dialog; no app screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = panel(activity, base + "img/zhitou.png");
        GridView g = grid(dialog.getWindow().getDecorView());
        String[] names = new String[g.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) g.getAdapter().getItem(i);
        // The labels must appear in exactly this order, and no others may be listed.
        assertEquals(Arrays.asList("微信好友", "微信朋友圈", "邮件", "短信", "复制链接", "更多"), Arrays.asList(names));

        tap(dialog, "复制链接");
        // A successful copy closes the panel.
        assertTrue(!dialog.isShowing());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "h5/zhitou", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Registering this package makes the WeChat platform go ahead; the share is then expected
        // as a chooser wrapping a send intent addressed to that package.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(panel(activity, base + "img/zhitou.png"), "微信朋友圈");
        // The newest intent AppHost recorded must be the chooser.
        Intent chooser = AppHost.started.get(AppHost.started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared text is the ShareData text, a newline, then the target URL; the title goes in
        // as the subject.
        assertEquals("内容为王，造就明星计划\n" + base + "h5/zhitou", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("可来", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aShareNeedsTheNetworkTheImageAndWechat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the copy is refused, the panel stays open and the toast text
        // matches the current language's variant.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog dialog = panel(activity, null);
        tap(dialog, "复制链接");
        assertTrue(dialog.isShowing());
        assertEquals(Util.getTextWithLanguage("网络不可用，请检查网络连接。", "The network is unavailable."), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // Restores a connected Wi-Fi network so the next shares get past the network check.
        shadowOf(cm).setDefaultNetworkActive(true);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        // An image address the server does not have stops the share before copying, so the
        // clipboard stays empty; copying the link therefore depends on the image download
        // succeeding.
        tap(panel(activity, base + "missing/share.jpg"), "复制链接");
        assertEquals("Failed to connect network...", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(!clip.hasPrimaryClip());

        // This test installs no WeChat package, so the friends platform must refuse with a toast
        // and start nothing.
        tap(panel(activity, null), "微信好友");
        assertEquals(Util.getTextWithLanguage("未安装微信或者微信版本过低。", "There is no WeChat or the version is too low."), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.started.isEmpty());
    }

    @Test
    public void aPageFileInputTakesAnImageFromTheGalleryOrTheCamera() throws Exception {
        // The page URL is passed as the "url" extra that PageActivity loads.
        PageActivity page = Robolectric.buildActivity(PageActivity.class,
                new Intent(app, PageActivity.class).putExtra("url", base + "topic/1.html")).setup().get();
        // One-element arrays let the anonymous callback record the last value and the call count.
        final Uri[][] got = new Uri[1][];
        final int[] calls = {0};
        ValueCallback<Uri[]> input = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
                calls[0]++;
            }
        };
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // A true return means the web view took over the file input and showed its own chooser.
        assertTrue(chrome.onShowFileChooser(page.webView, input, null));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser offers two items: index 1 leads to a gallery pick and index 0 to the camera,
        // as the two halves of this test show.
        assertEquals(2, shadowOf(chooser).getItems().length);
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 64x48 PNG is written so the picked file has content to be compressed.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes through PageActivity's forwarding; the page then receives exactly one
        // URI, which points to a non-empty compress.jpg rather than the original photo.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, calls[0]);
        File sent = new File(got[0][0].getPath());
        assertEquals("compress.jpg", sent.getName());
        assertTrue(sent.length() > 0);

        // the camera, then cancelled: the page's input gets no file
        chrome.onShowFileChooser(page.webView, input, null);
        // Reuses the same callback, so the count continues from 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture still calls the callback, with null, so the page's input is released
        // instead of left waiting.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, calls[0]);
        assertNull(got[0]);
    }
}
