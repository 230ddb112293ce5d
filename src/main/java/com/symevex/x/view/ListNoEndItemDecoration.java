/*
 * Gives each RecyclerView row that passes hasDivider a bottom gap of the line height, and paints a
 * rectangle in that gap, inset by the left and right margins. Positions come from the adapter.
 * When the adapter is an LRecyclerViewAdapter, positions are mapped through toInnerPosition and
 * checked against the inner adapter's count, so rows outside the inner list's range get no line.
 * Subclasses change which rows get a line by overriding hasDivider(int, int). The protected
 * constructor is filled by the Builder.
 */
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
 * 列表分割线:每一项下面画一条线,最后一项不画(LRecyclerViewAdapter 的头部与刷新、加载行也不画)
 */
public class ListNoEndItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    /** 左右留白,像素 */
    protected int left;
    protected int right;
    private final Paint paint = new Paint();

    protected ListNoEndItemDecoration(int height, int left, int right, int color) {
        this.height = height;
        this.left = left;
        this.right = right;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 共 count 项时第 position 项下面是否画线:最后一项不画
     */
    protected boolean hasDivider(int position, int count) {
        // With 5 items, positions 0 to 3 get a line and position 4 does not. A negative position
        // never gets one.
        return position >= 0 && position < count - 1;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Views being removed or not yet bound report NO_POSITION, and they get neither space nor
        // a line.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            return hasDivider(wrapper.toInnerPosition(position), wrapper.getInnerAdapter().getItemCount());
        }
        return hasDivider(position, adapter.getItemCount());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved only under the row, matching where onDraw paints.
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
            // The bottom margin and translationY are added so the line sits right under the row
            // and moves with it during item animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft() + left, top, child.getRight() - right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int padding;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 线高,尺寸资源id
         */
        public Builder setHeight(int heightRes) {
            // An int literal picks this resource overload, not the pixel one, so pass a float such
            // as 2f for pixels.
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        /**
         * 线高,像素
         */
        public Builder setHeight(float height) {
            this.height = (int) height;
            return this;
        }

        /**
         * 左右留白,尺寸资源id
         */
        public Builder setPadding(int paddingRes) {
            this.padding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        /**
         * 线的颜色,颜色资源id
         */
        public Builder setColorResource(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public ListNoEndItemDecoration build() {
            // The single padding is used for both sides. Fields never set stay 0, so without
            // setHeight there is no gap.
            return new ListNoEndItemDecoration(height, padding, padding, color);
        }
    }
}
