/*
 * Exposes a row's image, name text, MRJSOrTypeLinearlayout and MRGZLayout. It extends
 * SuperViewHolder directly rather than MRGDTOpViewHolder, so it carries none of that class's views
 * and sets no listeners.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.view.MRGZLayout;
import com.symevex.x.view.MRJSOrTypeLinearlayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MRTopViewHolder extends SuperViewHolder {

    @ViewInject(R.id.item_gz_user_img)
    public ImageView img;
    @ViewInject(R.id.item_gz_user_name)
    public TextView name;

    @ViewInject(R.id.mr_jj_type)
    public MRJSOrTypeLinearlayout jstype;
    @ViewInject(R.id.mr_gz_layout)
    public MRGZLayout gz;
    public MRTopViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
