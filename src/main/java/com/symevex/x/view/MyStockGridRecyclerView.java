package com.symevex.x.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.symevex.x.R;

public class MyStockGridRecyclerView extends RecyclerView {
    public MyStockGridRecyclerView(Context context) {
        super(context);
        initList(context);
    }

    public MyStockGridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initList(context);
    }

    public MyStockGridRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initList(context);
    }

    GridLayoutManager gridLayoutManager = null;

    //初始化网格布局管理器
    private void initList(Context context) {

        // Always two columns.
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        setLayoutManager(gridLayoutManager);
        setItemAnimator(new DefaultItemAnimator());

    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * Only stores the field. The view keeps the manager set in initList.
     */
    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void initView(Context context, int left, int right, int heigjt){

        // heigjt is used as a pixel height and left and right as pixel margins. The divider goes
        // into the shared static field and is also added to this view.
        itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.color_e7e7e7))
                .size(heigjt)
                .margin(left,right )
                .build();
        addItemDecoration(itemDecoration);
    }
    /**
     * 设置分割线资源id,分割线高度
     *
     * @param context
     * @param color
     * @param heightId
     */
    public void setItemDecoration(Context context, int color, int heightId) {
        // heightId is used as a pixel size as it is, not looked up. color is a resource id.
        this.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(color))
                .size( heightId)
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
        // heightId, leftID and right are used as pixels as they are, not looked up as resources.
        // Each call adds another divider.
        this.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(color))
                .size( heightId)
                .margin( leftID,right)
                .build());
    }
    /**
     * Static, so all instances share it, and each initView call overwrites the one reference.
     */
    public static HorizontalDividerItemDecoration itemDecoration;
    /**
     * This is an inner class, so it needs an enclosing instance to be created.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 这里全部都设置了bottom间矩，在最后一行的时候”可以把其设为0"outRect.bottom = 0;若没有多列的需求，只要设置outRect.bottom =space设置底部间隔
            outRect.left = space;
            // Example with space 10: positions 0, 3 and 6 get left 0 and all others get left 10.
            // Every item gets bottom 10.
            outRect.bottom = space;
            // 每行第一个的位置是3的倍数，把左边距设为0
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }

        }
    }


}
