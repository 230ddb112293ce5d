package com.symevex.x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 自选股列表分割线:每一项下面画一条线,最后一项不画;左右留白由 setLeft/setRight 设定
 * (LRecyclerViewAdapter 的头部与刷新、加载行不画)
 */
public class StockNoEndItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private int left;
    private int right;
    private final Paint paint = new Paint();

    private StockNoEndItemDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 左边留白,尺寸资源id
     */
    public void setLeft(int leftRes, Context context) {
        this.left = context.getResources().getDimensionPixelSize(leftRes);
    }

    /**
     * 右边留白,尺寸资源id
     */
    public void setRight(int rightRes, Context context) {
        this.right = context.getResources().getDimensionPixelSize(rightRes);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            int inner = wrapper.toInnerPosition(position);
            return inner >= 0 && inner < wrapper.getInnerAdapter().getItemCount() - 1;
        }
        return position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft() + left, top, child.getRight() - right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 线高(纵向尺寸),尺寸资源id
         */
        public Builder setVertical(int heightRes) {
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        /**
         * 线的颜色,颜色资源id
         */
        public Builder setColorResource(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public StockNoEndItemDecoration build() {
            return new StockNoEndItemDecoration(height, color);
        }
    }
}
