/*
 * Base RelativeLayout for custom views that stores the constructing Context in a public field;
 * each of the three constructors forwards to the matching RelativeLayout one.
 */
package com.symevex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 基础自定义RelativeLayout
 *    子类在构造中inflate自己的布局并x.view().inject(this)
 */
public class XLibraryBaseRelativeLayout extends RelativeLayout {

    /**
     * The same Context that was handed to super.
     */
    public Context context;

    public XLibraryBaseRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public XLibraryBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public XLibraryBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
