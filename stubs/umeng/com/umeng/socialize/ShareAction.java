// Stand-in for Umeng share's ShareAction (Umeng share is not served): no platform SDK is reached.
// share() hands the text, web page or image on to the system share sheet (an ACTION_SEND chooser
// started from the activity, titled with the platform) and tells the listener onStart, then
// onResult once the sheet is started, or onError when it could not be.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable failure = null;
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (text != null && !text.isEmpty()) {
                send.putExtra(Intent.EXTRA_SUBJECT, text);
            }
            if (web != null) {
                if (web.getTitle() != null && !web.getTitle().isEmpty()) {
                    send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                }
                send.putExtra(Intent.EXTRA_TEXT, web.toShareText());
            } else if (image != null) {
                Bitmap bitmap = image.toBitmap();
                if (bitmap != null) {
                    String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            bitmap, text, text);
                    if (stored == null) {
                        throw new IllegalStateException("the image could not be stored for sharing");
                    }
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else if (image.getUrl() != null) {
                    send.putExtra(Intent.EXTRA_TEXT, image.getUrl());
                }
            } else if (text != null) {
                send.putExtra(Intent.EXTRA_TEXT, text);
            }
            activity.startActivity(Intent.createChooser(send, String.valueOf(platform)));
        } catch (RuntimeException e) {
            failure = e;
        }
        if (listener == null) {
            return;
        }
        final Throwable error = failure;
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    // Umeng reports onResult only once the platform's app has taken the share, and
                    // onCancel when the user backs out. This stub never calls onCancel, so closing
                    // the share sheet without sharing still ends in onResult.
                    l.onResult(p);
                } else {
                    l.onError(p, error);
                }
            }
        });
    }
}
