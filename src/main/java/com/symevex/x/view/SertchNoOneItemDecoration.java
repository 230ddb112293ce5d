/*
 * Reuses the parent's spacing and drawing, and changes only which rows get a line. Its Builder
 * takes separate left and right paddings from dimension resources. The Builder is the only way to
 * create one, since the constructor is private.
 */
package com.symevex.x.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 搜索结果分割线:第一项(搜索页的标题行)下面不画,其余每一项下面画一条线
 * (LRecyclerViewAdapter 的头部与刷新、加载行不画)
 */
public class SertchNoOneItemDecoration extends ListNoEndItemDecoration {

    private SertchNoOneItemDecoration(int height, int leftPadding, int rightPadding, int color) {
        super(height, leftPadding, rightPadding, color);
    }

    @Override
    protected boolean hasDivider(int position, int count) {
        // With 5 items, positions 1 to 4 get a line, including the last, and position 0 does not.
        // A negative position never gets one.
        return position > 0 && position < count;
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int leftPadding;
        private int rightPadding;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 线高,尺寸资源id
         */
        public Builder setHeight(int heightRes) {
            // Fields never set stay 0. With no height, rows get no gap and no line shows.
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        /**
         * 左边留白,尺寸资源id
         */
        public Builder setLeftPadding(int paddingRes) {
            this.leftPadding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        /**
         * 右边留白,尺寸资源id
         */
        public Builder setRightPadding(int paddingRes) {
            this.rightPadding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        /**
         * 线的颜色,颜色资源id
         */
        public Builder setColorResource(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public SertchNoOneItemDecoration build() {
            // The left and right paddings go to the parent's left and right fields, so each side
            // can differ.
            return new SertchNoOneItemDecoration(height, leftPadding, rightPadding, color);
        }
    }
}
