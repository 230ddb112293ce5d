/*
 * Base LinearLayout for custom views that keeps the constructing Context in a public field;
 * mInflater is not assigned here, so subclasses must set it before inflating.
 */
package com.symevex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 基础自定义LinearLayout
 *    子类通过mInflater加载自己的布局并x.view().inject(this)
 */
public class LibraryBaseLinearLayout extends LinearLayout {

    /**
     * The same Context that was handed to super.
     */
    public Context context;
    protected LayoutInflater mInflater;

    public LibraryBaseLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public LibraryBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LibraryBaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
