/*
 * Shares content to a chosen platform. onPlatformSelected records the platform, and downloads the
 * image first when the share has only an address. It then posts the share to ShareHandler: what 0
 * carries the ShareData and what 1 reports a failure. The static performShare sends the data to
 * WeChat or to system intents, depending on the platform.
 */
package cn.veltelio.marketing.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.veltelio.common.log.DebugLog;
import cn.veltelio.common.util.StorageUtil;
import cn.veltelio.common.util.Util;
import cn.veltelio.marketing.share.domain.BMPlatform;
import cn.veltelio.marketing.share.domain.ShareData;
import cn.veltelio.marketing.share.wechat.WechatShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares a ShareData to the platform picked in SharePlatformDialog. An image given only by its
 * address is first downloaded (under a progress dialog) to a local file; ShareHandler then shares
 * on the main thread, or reports a network failure.
 */
public class ShareManager {
    /** The platform picked last; ShareHandler shares to it. */
    public static BMPlatform selectedPlatform;

    private final Activity activity;
    private final ShareHandler handler;

    /** Must be made on the main thread: its handler posts there. */
    public ShareManager(Activity activity) {
        this.activity = activity;
        // The handler is tied to the thread that builds this manager; the download thread posts
        // its results through it.
        this.handler = new ShareHandler(activity);
    }

    public void onPlatformSelected(BMPlatform platform, final ShareData shareData) {
        // Stored before any download, so the share that follows targets this platform.
        selectedPlatform = platform;
        // Shares at once when a local file is already set or when there is no address to fetch.
        // For example, an empty imagePath with a non-empty image_url goes on to download.
        if (!TextUtils.isEmpty(shareData.getImagePath()) || TextUtils.isEmpty(shareData.getImage_url())) {
            handler.obtainMessage(0, shareData).sendToTarget();
            return;
        }
        Util.showProgressDialog(activity, Util.getTextWithLanguage("正在准备分享...", "Preparing the share..."));
        // Resolved, and the folder created, on the calling thread before the download thread
        // starts.
        final String dir = StorageUtil.getStorageDir(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name comes from the address's hash in hex, so the same address reuses
                    // one file. A negative hash prints as eight hex digits with no minus sign.
                    File file = new File(dir, "share_" + Integer.toHexString(shareData.getImage_url().hashCode()) + ".jpg");
                    download(shareData.getImage_url(), file);
                    // The ShareData now holds the local path that the share will use.
                    shareData.setImagePath(file.getAbsolutePath());
                    handler.obtainMessage(0, shareData).sendToTarget();
                } catch (IOException e) {
                    DebugLog.v("share image download failed: " + e);
                    // Failure carries no object, only what 1.
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Does nothing for a null platform. Platforms without a case here (Tencent Weibo, Sina Weibo,
     * Renren, QQ, QQ Zone) are only logged.
     */
    public static void performShare(Activity activity, BMPlatform platform, ShareData shareData) {
        if (platform == null) {
            return;
        }
        switch (platform) {
            case PLATFORM_WXSESSION:
                WechatShareUtil.shareToWechat(activity, shareData);
                break;
            case PLATFORM_WXTIMELINE:
                WechatShareUtil.shareToWechatMoments(activity, shareData);
                break;
            case PLATFORM_EMAIL:
                // SENDTO with a bare mailto: scheme offers only mail apps.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
                mail.putExtra(Intent.EXTRA_TEXT, shareText(shareData));
                startShare(activity, mail);
                break;
            case PLATFORM_MESSAGE:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                // sms_body is the extra messaging apps read for the message text.
                sms.putExtra("sms_body", shareText(shareData));
                startShare(activity, sms);
                break;
            case PLATFORM_COPYLINK:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the link, with the title as the clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareData.getTitle(), shareData.getTarget_url()));
                Toast.makeText(activity, Util.getTextWithLanguage("链接已复制", "Link copied"), Toast.LENGTH_SHORT).show();
                break;
            case PLATFORM_MORE_SHARE:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, shareText(shareData));
                // A chooser is forced each time, rather than letting a remembered default app take
                // the share.
                startShare(activity, Intent.createChooser(send, Util.getTextWithLanguage("分享到", "Share to")));
                break;
            default:
                DebugLog.v(BMPlatform.getPlatformName(platform) + " is not opened for sharing");
        }
    }

    /**
     * @return the memory still available to apps, in bytes
     */
    public static long getFreeMemory(Context context) {
        // Without a context it falls back to the free bytes in this process's current heap, which
        // measures something else than the system figure below.
        if (context == null) {
            return Runtime.getRuntime().freeMemory();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Memory the system reports as available to apps.
        return info.availMem;
    }

    private static String shareText(ShareData shareData) {
        // Joins text and link with one space: text "Hi" and link L give "Hi L". Null text gives L
        // alone, and an empty link leaves the text unchanged.
        String text = shareData.getText() == null ? "" : shareData.getText();
        if (!TextUtils.isEmpty(shareData.getTarget_url())) {
            text = text.length() > 0 ? text + " " + shareData.getTarget_url() : shareData.getTarget_url();
        }
        return text;
    }

    private static void startShare(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app able to handle the intent gives a toast instead of a crash.
            Toast.makeText(activity, Util.getTextWithLanguage("没有可用的应用", "No app can share this"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blocking HTTP download to the file. It must run off the main thread.
     */
    private static void download(String address, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connect and read each give up after 10 seconds, and the IOException goes to the caller.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 is raised as an IOException, so the caller reports failure
            // instead of saving an error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Runs on every path, including the non-200 throw.
            connection.disconnect();
        }
    }
}
