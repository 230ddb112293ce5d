/*
 * Vertical list that sets itself up in every constructor with a ScrollLinearLayoutManager, a fixed
 * size and the default item animator. It offers divider helpers and changes measuring so that its
 * height follows its content.
 */
package com.symevex.x.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.symevex.x.view.pullscrollview.ScrollLinearLayoutManager;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
        initList(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initList(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initList(context);
    }

    ScrollLinearLayoutManager linearLayoutManager = null;

    //初始化线性布局管理器
    private void initList(Context context) {
        linearLayoutManager = new ScrollLinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // A fixed size lets RecyclerView skip a full re-layout of itself when the adapter contents
        // change.
        setHasFixedSize(true);
        setLayoutManager(linearLayoutManager);
        setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * 设置分割线资源id,分割线高度
     *
     * @param context
     * @param color
     * @param heightId
     */
    public void setItemDecoration(Context context, int color, int heightId) {
        // color and heightId are resource ids resolved here. Each call adds one more decoration,
        // so repeated calls stack dividers.
        this.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(color))
                .size(getResources().getDimensionPixelSize(heightId))
                .build());
    }
    /**
     * 设置分割线资源id,分割线高度
     *
     * @param context
     * @param color
     * @param heightId
     */
    public void setItemDecoration(Context context, int color, int heightId, int leftID, int right) {
        // leftID and right are dimension resource ids for the divider's left and right margins.
        this.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(color))
                .size(getResources().getDimensionPixelSize(heightId))
                .margin(getResources().getDimensionPixelSize(leftID),getResources().getDimensionPixelSize(right))
                .build());
    }
 @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
    	// A very large AT_MOST height lets the list take the full height of its items instead of
    	// the parent's limit, and the incoming heightSpec is ignored. Shifting right by two keeps
    	// the size within the bits that MeasureSpec leaves next to the mode.
    	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
 
		super.onMeasure(widthSpec, expandSpec);
	
}
}
