/*
 * RecyclerView whose grid setup is left to the caller: no constructor configures it, so initList
 * must run with a span count before items are laid out.
 */
package com.symevex.x.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.symevex.x.view.pullscrollview.ScrollGridLayoutManager;

public class MyGridRecyclerView extends RecyclerView {
    public MyGridRecyclerView(Context context) {
        super(context);
    }

    public MyGridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until initList runs; public so that callers can reach the grid manager.
     */
    public ScrollGridLayoutManager gridLayoutManager = null;

    public void initList(Context context, int number) {
        //初始化网格布局管理器
        gridLayoutManager = new ScrollGridLayoutManager(context, number);
        setLayoutManager(gridLayoutManager);
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
    }
}
