// Stand-in for androidkun's XTabLayout (not served): the app only binds it to a ViewPager
// (setupWithViewPager), which the design library's TabLayout does: one tab per page, titled from
// the adapter's page titles and kept in step with the pager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
