/*
 * A holder with no fields of its own; it only wraps a row view.
 */
package com.symevex.x.adapter;

import android.view.View;

public class EmptyViewHolder extends SuperViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

}
