/*
 * Exposes one row's time, abstract and title texts, an image, a CustomItemDZ, a bottom view and a
 * more view, together with the two views inherited from MRGDTOpViewHolder. Like its sibling
 * holders, it only binds views and leaves data and clicks to the caller.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.view.CustomItemDZ;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindWZListViewHolder extends MRGDTOpViewHolder {
    @ViewInject(R.id.item_gz_time)//时间
    public TextView timeT;
    @ViewInject(R.id.item_gz_abstract)
    public TextView abstracts;
    @ViewInject(R.id.item_gz_title)
    public TextView title;
    @ViewInject(R.id.item_gz_img)
    public ImageView contentIMg;
    @ViewInject(R.id.item_dz_nums)
    public CustomItemDZ dz;
    @ViewInject(R.id.item_bot_line_view)
    public View botline;
    @ViewInject(R.id.item_dz_more)
    public View toMore;

    public FindWZListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
