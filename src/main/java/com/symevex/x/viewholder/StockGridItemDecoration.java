package com.symevex.x.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the market board grid: the first typeNumber quote cells sit side by side (span 1)
 * with a line of horizontal width between the two columns; every cell and full-width row gets a
 * line of vertical height below it.
 */
public class StockGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final Paint paint;
    private int typeNumber;

    private StockGridItemDecoration(int horizontal, int vertical, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        paint = new Paint();
        paint.setColor(color);
    }

    /** How many quote cells the grid starts with (0, 2 or 4). */
    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    /** A quote cell: a span-1 child of a grid whose board has cells. */
    private boolean isCell(View view) {
        if (typeNumber <= 0 || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) return false;
        return ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == 1;
    }

    private boolean isLeftCell(View view) {
        return isCell(view) && ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLeftCell(view) ? horizontal : 0, vertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight() + (isLeftCell(child) ? horizontal : 0);
            c.drawRect(child.getLeft(), child.getBottom(), right, child.getBottom() + vertical, paint);
            if (isLeftCell(child)) {
                c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontal;
        private int vertical;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Width of the line between the two columns of cells, a dimension resource. */
        public Builder setHorizontal(@DimenRes int resource) {
            horizontal = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        /** Height of the line below each row, a dimension resource. */
        public Builder setVertical(@DimenRes int resource) {
            vertical = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(@ColorRes int resource) {
            color = context.getResources().getColor(resource);
            return this;
        }

        public StockGridItemDecoration build() {
            return new StockGridItemDecoration(horizontal, vertical, color);
        }
    }
}
