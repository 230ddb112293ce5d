package com.symevex.base;

/**
 * 懒加载Fragment(用于嵌套在页面内的子Fragment)
 *    与XLibraryLazyFragment相同:页面视图只创建一次(mMainView),在视图已创建并且对用户可见时才调用lazyLoad().
 */
public abstract class LibraryLazyFragment extends XLibraryLazyFragment {
}
