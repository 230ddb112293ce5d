/*
 * Exposes a single TextView from the item layout as title. It does no data or click handling of
 * its own.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SertchTypeTItleViewHolder<T> extends SuperViewHolder  {
    @ViewInject(R.id.item_txt_title)
    public TextView title;
    public SertchTypeTItleViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
