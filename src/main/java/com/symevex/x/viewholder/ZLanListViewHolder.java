/*
 * Holds the views of one column-list row, filled by xUtils annotation injection. The constructor
 * calls x.view().inject, which looks up each @ViewInject field in itemView by its resource id. The
 * fields are therefore ready once the holder is built, and an adapter can bind the cover, texts,
 * price, paid mark and bottom line straight away.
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
 * 描    述：专栏列表 (column row of item_home_rmwz_layout02): cover, title, abstract, article
 * count, read count, price and paid mark, time and bottom line.
 */
public class ZLanListViewHolder extends SuperViewHolder {
    @ViewInject(R.id.item_home_rmwz_img)
    public ImageView img;
    @ViewInject(R.id.item_home_rmwz_title)
    public TextView title;
    @ViewInject(R.id.item_home_rmwz_content)
    public TextView content;
    @ViewInject(R.id.item_home_rmwz_wznum)
    public TextView num;
    @ViewInject(R.id.item_home_rmwz_yrdu)
    public TextView yrdu;
    @ViewInject(R.id.item_home_rmwz_money)
    public TextView money;
    @ViewInject(R.id.item_home_rmwz_sf)
    public View sf;
    @ViewInject(R.id.item_home_rmwz_time)
    public TextView time;
    @ViewInject(R.id.item_bot_line_view)
    public View botline;

    public ZLanListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
