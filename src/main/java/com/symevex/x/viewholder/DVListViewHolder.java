/*
 * Exposes one list row's views as public fields for the code that fills them. It extends
 * MRGDTOpViewHolder, so its layout supplies that parent's two views plus a title, intro text,
 * time, image, two bottom views, a more view and a CustomItemDZ. No listeners are attached.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.view.CustomItemDZ;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DVListViewHolder extends MRGDTOpViewHolder {
    @ViewInject(R.id.item_home_view_bot_linear)
    public View botView;
    @ViewInject(R.id.item_gz_time)//时间
    public TextView timeT;
    @ViewInject(R.id.item_gz_tyjj)
    public TextView newsintro;
    @ViewInject(R.id.item_gz_title)
    public TextView title;
    @ViewInject(R.id.item_gz_img)
    public ImageView newsimg;
    @ViewInject(R.id.item_bot_line_view)
    public View botline;
    @ViewInject(R.id.item_dz_more)
    public View toMore;
    @ViewInject(R.id.item_dz_nums)
    public CustomItemDZ dz;

    public DVListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
