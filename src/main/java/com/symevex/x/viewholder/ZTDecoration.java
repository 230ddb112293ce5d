/*
 * Gives every item the same gap to its right and below it, and paints both gaps in one colour.
 * getItemOffsets reserves the gap on those two sides for all items, and onDraw fills a right strip
 * and a bottom strip around each visible child. The Builder resolves the gap size and colour from
 * resources.
 */
package com.symevex.x.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the topic chips laid out by FlowLayoutManager: each chip keeps the given gap, in
 * the given colour, to its right and below it.
 */
public class ZTDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final Paint paint;

    private ZTDecoration(int vertical, int color) {
        this.vertical = vertical;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No position checks are made, so the last item and the last row also get the gap.
        outRect.set(0, 0, vertical, vertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs one gap below the child so that it covers the corner, and the
            // bottom strip covers only the child's width. For a child 100 wide with a gap of 8,
            // the strips together form an L that is 108 wide and the child's height plus 8 tall.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + vertical, child.getBottom() + vertical, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vertical, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int vertical;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gap around each chip, a dimension resource. */
        public Builder setVertical(@DimenRes int resource) {
            vertical = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(@ColorRes int resource) {
            color = context.getResources().getColor(resource);
            return this;
        }

        public ZTDecoration build() {
            // A gap size that was never set stays 0, which reserves and paints nothing.
            return new ZTDecoration(vertical, color);
        }
    }
}
