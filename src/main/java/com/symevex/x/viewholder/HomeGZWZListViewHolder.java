/*
 * Exposes a row's five CustomText fields, a CustomButton, a RoundedImageView, a CustomItemDZ and a
 * more view, on top of MRGDTOpViewHolder's two views. Unlike the sibling holders, its CustomItemDZ
 * and more view come from the home_gz_wz ids. Its layout therefore needs those ids rather than
 * item_dz_nums and item_dz_more. No listeners are set here.
 */
package com.symevex.x.viewholder;

import android.view.View;

import com.symevex.x.R;
import com.symevex.x.view.CustomButton;
import com.symevex.x.view.CustomItemDZ;
import com.symevex.x.view.CustomText;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描    述：首页 文章
 */

public class HomeGZWZListViewHolder extends MRGDTOpViewHolder {
    @ViewInject(R.id.item_home_rmwz_title)
    public CustomText title;
    @ViewInject(R.id.item_home_rmwz_content)
    public CustomText content;
    @ViewInject(R.id.item_home_rmwz_money)
    public CustomText money;
    @ViewInject(R.id.item_home_rmwz_time)
    public CustomText time;
    @ViewInject(R.id.item_home_rmwz_wznum)
    public CustomText wznum;
    @ViewInject(R.id.item_home_rmwz_sf)
    public CustomButton fufei;
    @ViewInject(R.id.item_home_rmwz_img)
    public RoundedImageView img;
    @ViewInject(R.id.home_gz_wz__nums)
    public CustomItemDZ dz;
    @ViewInject(R.id.home_gz_wz_more)
    public View toMore;

    public HomeGZWZListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
}
