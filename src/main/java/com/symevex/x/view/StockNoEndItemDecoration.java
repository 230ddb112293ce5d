/*
 * Builds a list divider decoration from resources: the Builder turns a height dimension resource
 * into pixels and a colour resource into a colour value, then build passes both to the
 * ListNoEndItemDecoration constructor with zero side margins. setLeft and setRight can change
 * those margins afterwards by writing the inherited left and right fields.
 */
package com.symevex.x.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 自选股列表分割线:每一项下面画一条线,最后一项不画;左右留白由 setLeft/setRight 设定
 * (LRecyclerViewAdapter 的头部与刷新、加载行不画)
 */
public class StockNoEndItemDecoration extends ListNoEndItemDecoration {

    /**
     * Private, so instances come only from the Builder, and both side margins start at 0.
     */
    private StockNoEndItemDecoration(int height, int color) {
        super(height, 0, 0, color);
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
            // A height or colour whose setter was never called stays 0 here.
            return new StockNoEndItemDecoration(height, color);
        }
    }
}
