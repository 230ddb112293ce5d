/*
 * Lets a web page pick an image for a file input and shows load progress. The chrome client keeps
 * the page's file callback and shows a two-item chooser. The camera or gallery result comes back
 * through onActivityResult, is decoded at a reduced size by decodeScaled, and is written to
 * compressImagePath. deliver answers the page once and clears the callback, so every path (cancel,
 * failure or success) ends by calling it.
 */
package cn.veltelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.veltelio.common.log.DebugLog;
import cn.veltelio.common.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A web view with a thin progress bar along its top edge while a page loads. A page's file input
 * offers two image sources (ProgressWebViewClickListener): item 0 takes a photo with the camera,
 * item 1 picks one from the gallery. The chosen image is scaled down and written as JPEG to
 * compressImagePath, and that file is handed to the page. The hosting activity must be the web
 * view's context and pass its onActivityResult on to {@link #onActivityResult}.
 */
public class ProgressWebView extends WebView {
    /**
     * Request codes that let onActivityResult tell its own results from the activity's other
     * requests.
     */
    public static final int REQUEST_CAMERA = 0x5601;
    public static final int REQUEST_GALLERY = 0x5602;
    /**
     * Longest side, in pixels, a decoded image may keep; decodeScaled halves the size until the
     * image fits.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Used for dialogs, the content resolver and onSecondChoice's cast to Activity, so it must be
     * the hosting activity.
     */
    final Context context;
    /**
     * Must hold a writable file path before an image result arrives; each result overwrites that
     * file.
     */
    String compressImagePath;
    private final ProgressBar progressBar;
    /**
     * The page's pending file callback, non-null only between onShowFileChooser and the single
     * deliver that answers it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The media store entry the camera writes into, or null when none could be made, which sends
     * onActivityResult to the thumbnail path.
     */
    private Uri cameraUri;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The horizontal style draws a determinate bar, filled from 0 up to the max of 100 set
        // next.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Three density-independent pixels in screen pixels: at density 2.0 the bar is 6 px tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so the bar is placed at x 0, y 0 of
        // the content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the page has loaded, so the bar is hidden until the next load
                // reports less.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                    FileChooserParams fileChooserParams) {
                // Answers any earlier chooser with no file before its callback is replaced, so
                // that request is not left waiting.
                deliver(null);
                filePathCallback = callback;
                showChooser();
                // True tells the web view this class will answer the callback itself.
                return true;
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar sits in the web view's content coordinates, so it follows the scroll to stay on top.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void showChooser() {
        // The order sets the item indices: 0 is the camera and 1 is the gallery.
        String[] items = {Util.getTextWithLanguage("拍照", "Take a photo"),
                Util.getTextWithLanguage("从相册选择", "Choose from the gallery")};
        new AlertDialog.Builder(context)
                .setItems(items, new ProgressWebViewClickListener(this))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without a choice answers the page with no file.
                        deliver(null);
                    }
                })
                .show();
    }

    /** Item 0: the camera, saving the photo through the media store when it can. */
    void onFirstChoice(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // Either a null return or an exception leaves cameraUri null.
            cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        // Without a media store entry the camera returns only its small preview bitmap.
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Item 1: an image from the gallery. */
    void onSecondChoice() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Hands the chosen image, compressed, to the page's file input; a cancelled choice hands none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes leave the pending callback untouched for a later result.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            deliver(null);
            return;
        }
        Bitmap bitmap = null;
        // With no media store entry, the camera returns only the small bitmap in the "data" extra.
        if (requestCode == REQUEST_CAMERA && cameraUri == null) {
            if (data != null && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        } else {
            // A camera photo is read back from its entry, and a gallery pick from the URI in the
            // result intent.
            Uri source = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
            if (source != null) {
                bitmap = decodeScaled(source);
            }
        }
        if (bitmap == null) {
            deliver(null);
            return;
        }
        File file = new File(compressImagePath);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 80 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // Closed in finally so the file is released even if writing fails.
                out.close();
            }
            // The page gets a file URI to the compressed copy, not the source image.
            deliver(new Uri[]{Uri.fromFile(file)});
        } catch (IOException e) {
            // A write failure still answers the page, with no file.
            DebugLog.v("compress image failed: " + e);
            deliver(null);
        }
    }

    /**
     * Reads the image twice: first only its size, then the pixels at a power-of-two sample. It
     * returns null on any read failure.
     */
    private Bitmap decodeScaled(Uri source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds only: outWidth and outHeight are filled without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(source);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            int sample = 1;
            // A 4000x3000 photo: 4000 > 1280, then 2000 > 1280, then 1000 fits, so sample is 4 and
            // the decode is 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // New options, so inJustDecodeBounds is false and the second pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            // Missing files and denied access end here as well, and the caller then answers the
            // page with no file.
            DebugLog.v("read image failed: " + e);
            return null;
        }
    }

    /**
     * Answers the page at most once per chooser; clearing the field makes later calls do nothing.
     */
    private void deliver(Uri[] result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
