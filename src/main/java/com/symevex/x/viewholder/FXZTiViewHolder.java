/*
 * Exposes a single CustomText from the item layout as ztiname. No listeners are attached here, so
 * text and clicks are left to the code that fills it.
 */
package com.symevex.x.viewholder;

import android.view.View;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.view.CustomText;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FXZTiViewHolder extends SuperViewHolder {
    @ViewInject(R.id.item_home_tjzt_name)
    public CustomText ztiname;

    public FXZTiViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);

    }
}
