// Stand-in for Umeng share's UMImage (Umeng share is not served): an image to share, given as a
// Bitmap, a web address or a drawable resource, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final Context context;
    private final Bitmap bitmap;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.url = null;
        this.resId = 0;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.bitmap = null;
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.bitmap = null;
        this.url = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The web address the image was given as, or null. */
    public String getUrl() {
        return url;
    }

    /** The image as a Bitmap when it was given as one or as a resource, else null. */
    public Bitmap toBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        if (resId != 0) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return null;
    }
}
