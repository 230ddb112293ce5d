/*
 * Positions every adapter item in flowing rows, left to right, and scrolls them vertically.
 * onLayoutChildren measures and places all items in one pass, wrapping to a new row when an item
 * would cross the right padding, and records totalHeight. scrollVerticallyBy then moves the views
 * by clamped amounts. The two work through the shared scrollOffset and totalHeight.
 */
package com.symevex.x.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its items out left to right and starts a new row when the next one does not fit (the
 * topic chips). Scrolls vertically when the rows are taller than the list; a list that wraps
 * its content takes the rows' height.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * How far the content is scrolled up, in pixels; it stays between 0 and totalHeight minus the
     * list height.
     */
    private int scrollOffset = 0;
    /**
     * Full height of all rows plus top and bottom padding, set by the last layout pass and used to
     * clamp scrolling.
     */
    private int totalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds all views from scratch, so the old ones are scrapped first and
        // rebound from the recycler.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            scrollOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wrap when the item would pass the right edge. With width 300 and items 120, 120 and
            // 100 wide, x goes 0, 120, 240, and 240+100 > 300 starts a new row. The x > left check
            // puts an item wider than the row alone on its row instead of leaving an empty row.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Rows sit at content y and are shifted up by the current scroll, so a relayout keeps
            // the scroll position.
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + w, y + h - scrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y holds the top of the last row, so its lineHeight is added to reach the bottom.
        totalHeight = y + lineHeight + getPaddingBottom();
        // If the content got shorter, pull it back within range: with offset 120 and a new max of
        // 80, the children move down 40 and the offset becomes 80.
        int max = Math.max(0, totalHeight - getHeight());
        if (scrollOffset > max) {
            offsetChildrenVertical(scrollOffset - max);
            scrollOffset = max;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getHeight());
        // Clamp dy to the room left in each direction: with offset 50 and max 200, dy 300 scrolls
        // 150 and dy -80 scrolls -50. Returning the amount actually moved lets RecyclerView detect
        // the edge.
        int travel = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
