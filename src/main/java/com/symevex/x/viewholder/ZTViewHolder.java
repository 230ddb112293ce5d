/*
 * Holds the views of one 智投 row, filled by xUtils: the constructor's x.view().inject looks up each
 * @ViewInject field in itemView by resource id, so the image, title, abstract, time and price
 * views are ready once the holder is built.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描    述：智投 row (item_zt_layout): image, title, introduction, time and price.
 */
public class ZTViewHolder extends SuperViewHolder {
    @ViewInject(R.id.item_gz_user_img)
    public ImageView img;
    @ViewInject(R.id.item_txt_title)
    public TextView title;
    @ViewInject(R.id.item_gz_abstract)
    public TextView abstracts;
    @ViewInject(R.id.item_gz_time)
    public TextView time;
    @ViewInject(R.id.item_gz_tyjj)
    public TextView price;

    public ZTViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
