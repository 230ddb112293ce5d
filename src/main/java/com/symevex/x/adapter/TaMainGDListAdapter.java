/*
 * Binds a list of GD items into one card per row, showing a formatted time line, the title, the
 * content as an abstract, a sized cover image and a like counter. It also wires the row and its
 * more view to inherited helpers for the details screen and for saving or sharing.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.CustomItemDZ;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaMainGDListAdapter extends BaseAdapter<GD> {
    int type;

    public TaMainGDListAdapter(Context context, List<GD> list) {
        this(context);
        listData = list;
    }

    public TaMainGDListAdapter(Context context, int type) {
        this(context);
        this.type = type;
    }

    public TaMainGDListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TaMainGDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_gd_layout, parent, false));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        GD bean = listData.get(position);
        // The time line fills the ta_main_dt_time format with the formatted add time and a fixed
        // Chinese action phrase. The result is then parsed as HTML, so markup in the format string
        // is rendered rather than shown.
        if (holder instanceof TaMainGDViewHolder) {
            ((TaMainGDViewHolder) holder).time.setText(Html.fromHtml(
                    String.format(mContext.getResources().getString(R.string.ta_main_dt_time),
                            gshTime(bean.getADDTIME()), "  发布了一个观点")
            ));
            ((TaMainGDViewHolder) holder).abstracts.setText(bean.getCONTENT());
            ((TaMainGDViewHolder) holder).newstitle.setText(bean.getTITLE());
            // The image URL is built for the x110 by y70 dimensions converted to whole pixels,
            // with ico_defalut_2 as the fallback image.
            ImgUstils.displaydefalut(
                    XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x110), (int) mContext.getResources().getDimension(R.dimen.y70)),
                    ((TaMainGDViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
            // Hands the like view to the inherited DZ helper with the fixed string "9", the item's
            // liked flag, and its like count and id as strings.
            DZ(((TaMainGDViewHolder) holder).dz, "9", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
            // Gives the whole row its click through toNewsGDDetails, passing the item's URLs,
            // module, saved flag, text and the CELE fields. getCELE is dereferenced here and in
            // the next call, so it must not be null.
            toNewsGDDetails(((TaMainGDViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(),
                    bean.getSAVED(), bean.getURL(), bean.getTITLE(), bean.getIMG(), bean.getCONTENT(), bean.getID() + "",
                    bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            // Attaches toSCFX to the more view. The CELE icon and the content each appear twice in
            // the arguments, followed by the constants 1, 0 and 0.
            toSCFX(mContext, ((TaMainGDViewHolder) holder).toMore, bean.getSAVED(), bean.getMODULEID() + "",
                    bean.getID() + "", bean.getSHARE(), bean.getTITLE(), bean.getCELE().getICON(),
                    bean.getCONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(),
                    bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(),
                    bean.getCONTENT(), 1, 0, 0);

        }
    }

    public static class TaMainGDViewHolder extends SuperViewHolder {
        @ViewInject(R.id.item_gz_tyjj)
        TextView newstitle;
        @ViewInject(R.id.item_gz_time)
        TextView time;
        @ViewInject(R.id.item_gz_abstract)
        TextView abstracts;
        @ViewInject(R.id.item_dz_more)
        View toMore;
        @ViewInject(R.id.item_gz_img)
        ImageView newsimg;
        @ViewInject(R.id.item_dz_nums)
        CustomItemDZ dz;


        public TaMainGDViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
