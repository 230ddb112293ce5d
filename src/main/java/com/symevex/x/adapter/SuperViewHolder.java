package com.symevex.x.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder of every list row; subclasses inject their views from itemView.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
        super(itemView);
    }
}
