/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so the list never scrolls
 * vertically itself and an enclosing scrolling layout does the scrolling.
 */
package com.symevex.x.view.pullscrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局中的列表所用的线性布局管理器:列表自身不纵向滚动,由外层滚动
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
