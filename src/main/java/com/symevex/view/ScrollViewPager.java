/*
 * ViewPager subclass that adds no behaviour: it swipes and pages exactly like its parent, through
 * the two standard constructors.
 */
package com.symevex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可手势滑动的ViewPager
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
