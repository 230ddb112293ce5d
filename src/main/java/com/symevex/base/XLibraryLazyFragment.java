/*
 * Keeps isVisible in step with both visibility sources and turns each change into onVisible or
 * onInvisible. Because onVisible runs lazyLoad on every switch to visible, including pager hints
 * that arrive before the view exists, lazyLoad can run early and many times.
 */
package com.symevex.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment
 *    页面视图只创建一次(mMainView),在视图已创建并且对用户可见时才调用lazyLoad()加载数据;
 *    可见性来自ViewPager的setUserVisibleHint,或show/hide时的onHiddenChanged.
 */
public abstract class XLibraryLazyFragment extends XLibraryBaseFragment {

    /** 缓存的页面视图,子类在onCreateView中创建一次 */
    protected View mMainView;
    /** 当前是否对用户可见 */
    protected boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPager页面在此之前已收到setUserVisibleHint;直接add的Fragment以当前状态为准
        isVisible = getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument, so both branches follow
        // the stored state.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见时调用
     */
    protected void onVisible() {
        // A subclass that overrides onVisible drops this call unless it calls super.
        lazyLoad();
    }

    /**
     * 延迟加载,子类自行判断视图是否已准备好及是否已加载过
     */
    protected abstract void lazyLoad();

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }
}
