/*
 * Shows remote images in ImageViews through the Universal Image Loader singleton, using one of two
 * preset option sets that differ only in placeholder drawable and an explicit zero loading delay.
 * Both display methods pass the same shared listener. That listener fades a bitmap in over 500 ms
 * the first time its URI finishes loading, and records each such URI in a static synchronized list
 * shared by every view.
 */
package com.symevex.x.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.symevex.x.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImgUstils {


    /**
     * One listener instance serves every call. Its only state is displayedImages, so the fade-once
     * rule applies across all views and screens.
     */
    static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Holds each URI that has already faded in once. Entries are only ever added, and the
     * synchronized wrapper makes each contains or add call thread-safe on its own.
     */
    static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Used by displaydefalut. ico_defalut_1 is shown while loading, for an empty URI and on
     * failure. Bitmaps are cached in memory and on disk, stretched to the view's exact size, and
     * decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
     */
    static DisplayImageOptions icodefalut = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ico_defalut_1)
            .showImageForEmptyUri(R.mipmap.ico_defalut_1)
            .showImageOnFail(R.mipmap.ico_defalut_1)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(0)// 图片加载前的延迟时间
            .resetViewBeforeLoading(true)
            // 设置图片加载前把ImageAware相关的内容移除掉
            .displayer(new FadeInBitmapDisplayer(100))
            // 透明度渐变由0到1
            .build();

    /**
     * Same settings as icodefalut except that ico_img is the placeholder and no loading delay is
     * set.
     */
    static DisplayImageOptions icoimg = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ico_img)
            .showImageForEmptyUri(R.mipmap.ico_img)
            .showImageOnFail(R.mipmap.ico_img)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            // 设置图片加载前把ImageAware相关的内容移除掉
            .displayer(new FadeInBitmapDisplayer(100))
            // 透明度渐变由0到1
            .build();


    /**
     * 设置加载前后显示的图片
     * @param url
     * @param img
     * @param defaultimg
     */
    public static void displaydefalut(String url,ImageView img,int defaultimg) {
        // Every display fades in over 100 ms through the options' displayer; the listener may add
        // its own 500 ms fade on the first completion.
        ImageLoader.getInstance().displayImage(url, img, icodefalut, animateFirstListener);
    }
    /**
     * 设置加载前后显示的图片
     * @param url
     * @param img
     * @param defaultimg
     */
    public static void displayicoimg(String url,ImageView img,int defaultimg) {
        ImageLoader.getInstance().displayImage(url, img, icoimg, animateFirstListener);
    }
    static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap leaves nothing to animate. The cast holds because both display methods
            // pass an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // For example, a banner URL loaded a second time after scrolling back is already
                // in the list, so it gets only the 100 ms displayer fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }


    }
}
