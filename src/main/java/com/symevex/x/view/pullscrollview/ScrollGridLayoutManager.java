/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the grid never scrolls
 * vertically itself and an enclosing scrolling layout does the scrolling.
 */
package com.symevex.x.view.pullscrollview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动布局中的网格所用的布局管理器:网格自身不纵向滚动,由外层滚动
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
