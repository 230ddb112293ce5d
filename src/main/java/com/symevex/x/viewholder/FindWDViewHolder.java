/*
 * Exposes a row's three text views, a CustomItemDZ, a more view, a button and a bottom view, on
 * top of the two views inherited from MRGDTOpViewHolder. It attaches no listeners, so all content
 * and click handling come from the code that holds these public fields.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.view.CustomItemDZ;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描    述：发现---问答
 */

public class FindWDViewHolder<T> extends MRGDTOpViewHolder {
    @ViewInject(R.id.item_gz_abstract)
    public TextView ansc;
    @ViewInject(R.id.item_gz_time)
    public TextView timeT;
    @ViewInject(R.id.item_gz_title)
    public TextView query;
    @ViewInject(R.id.item_dz_nums)
    public CustomItemDZ dz;
    @ViewInject(R.id.item_dz_more)
    public View toMore;
    @ViewInject(R.id.item_gz_comment_but)
    public Button ds;//打赏
    @ViewInject(R.id.item_bot_line_view)
    public View botline;

    public FindWDViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
