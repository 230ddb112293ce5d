/*
 * Runs process-wide setup when the app starts: it configures the shared image loader and starts
 * the push SDK. It also holds the loading dialog that pages share and the constant keys and
 * broadcast action they use. Application.onCreate runs before any activity, so the loader is ready
 * before the first image request.
 */
package com.symevex.x.app;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.symevex.base.XLibraryApplication;
import com.symevex.x.activity.LoadingDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用Application
 *    包括:图片加载(ImgUstils)、推送的初始化,全局加载框与公用的存储键名
 */
public class XApplication extends XLibraryApplication {

    /**
     * 全局共用的加载框,由 XBaseProgressCallbackImpl 与网页页面创建、显示和关闭
     */
    public static LoadingDialog loading = null;

    /**
     * 微信登录回调得到的 code 的存储键名
     */
    public static final String wxCode = "wxCode";

    /**
     * 首页关注列表需要刷新时发送的广播 Action
     */
    public static final String homeGZ = "com.symevex.x.homeGZ";

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        //推送
        JPushInterface.setDebugMode(false);
        // Debug logging is switched off before init, so init runs with it already off.
        JPushInterface.init(this);
    }

    /**
     * ImgUstils 使用的 universal-image-loader 全局配置
     */
    private void initImageLoader() {
        // Loader threads run below normal priority, and memory keeps one size per image. The disk
        // cache is capped at 50 MiB with MD5-hashed file names. LIFO order loads the most recently
        // requested images first, which suits fast list scrolling.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Sets up the shared singleton that every later ImageLoader.getInstance() call uses; it
        // must run before any image is loaded.
        ImageLoader.getInstance().init(config);
    }
}
