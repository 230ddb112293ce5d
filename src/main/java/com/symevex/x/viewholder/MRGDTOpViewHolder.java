/*
 * Base holder that binds a MRJSLinearlayout and a Button through xUtils view injection.
 * DVListViewHolder, FindWDViewHolder, FindWZListViewHolder and HomeGZWZListViewHolder extend it
 * and add their own fields.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.Button;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.view.MRJSLinearlayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MRGDTOpViewHolder extends SuperViewHolder {
    @ViewInject(R.id.mr_js_linearlayout)
    public MRJSLinearlayout jslayout;
    @ViewInject(R.id.item_gz_user_but_gz)
    public Button gz;
    public MRGDTOpViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
