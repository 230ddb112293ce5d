/*
 * Exposes a row's CustomText title, time and intro texts, a RoundedImageView and one extra View.
 * It sets no listeners, leaving content and clicks to the code that fills these fields.
 */
package com.symevex.x.viewholder;

import android.view.View;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.view.CustomText;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoHolder extends SuperViewHolder {
    @ViewInject(R.id.item_gz_title)
    public CustomText title;
    @ViewInject(R.id.item_gz_time)
    public TextView time;
    @ViewInject(R.id.item_gz_user_intro)
    public TextView intro;
    @ViewInject(R.id.item_gz_img)
    public RoundedImageView img;
    @ViewInject(R.id.item_gz_content_img)
    public View mf;
    public VideoHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);

    }
}
