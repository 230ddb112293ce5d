/*
 * Adds a gap to the right of every item except the last in a RecyclerView and paints it in one
 * colour. getItemOffsets reserves the gap and onDraw fills the same rectangle beside each visible
 * child. Both skip the last adapter position and any child without an adapter position. The
 * Builder resolves the gap width and colour from resources.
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
 * Spacing of the horizontal people strip on Home › Recommended: a gap of the given width, in the
 * given colour, between neighbouring items (none after the last).
 */
public class HomeTJNRDecoration extends RecyclerView.ItemDecoration {
    /**
     * Width in pixels of the gap to the right of each item.
     */
    private final int vertical;
    private final Paint paint;

    private HomeTJNRDecoration(int vertical, int color) {
        this.vertical = vertical;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter, count is 0, so no position qualifies and no gap is added.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only positions 0 to count - 2 get the right offset: with 5 items, positions 0 to 3 get
        // the gap and position 4 does not, and NO_POSITION (-1) gets none.
        outRect.set(0, 0, position >= 0 && position < count - 1 ? vertical : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets, so paint lands only in the space that was reserved.
            if (position < 0 || position >= count - 1) continue;
            // Drawn in onDraw, under the children, over the child's full height.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + vertical, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int vertical;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** Width of the gap between items, a dimension resource. */
        public Builder setVertical(@DimenRes int resource) {
            vertical = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(@ColorRes int resource) {
            color = context.getResources().getColor(resource);
            return this;
        }

        public HomeTJNRDecoration build() {
            // A width that was never set stays 0, which gives no gap.
            return new HomeTJNRDecoration(vertical, color);
        }
    }
}
