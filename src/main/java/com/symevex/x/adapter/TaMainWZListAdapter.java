/*
 * Binds a list of GD records to list rows. onCreateViewHolder inflates each row and wraps it in a
 * holder whose annotated fields xUtils fills. onBindItemHolder then copies one record's time,
 * title, abstract, image, like state and ids onto that row. The records come from the inherited
 * listData, which the two-argument constructor sets and the one-argument constructor leaves to be
 * set elsewhere before binding.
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

public class TaMainWZListAdapter extends BaseAdapter< GD> {
    /**
     * Delegates to the one-argument constructor so the base class is set up first, then keeps a
     * reference to the caller's list, which each bind reads from.
     */
    public TaMainWZListAdapter(Context context, List< GD> listData) {
        this(context);
        this.listData = listData;
    }

    public TaMainWZListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    static class TaMainWZListViewHolder extends SuperViewHolder {
        @ViewInject(R.id.item_gz_title)
        TextView title;

        @ViewInject(R.id.item_gz_abstract)
        TextView abstracts;

        @ViewInject(R.id.item_gz_img)
        ImageView contentimg;

        @ViewInject(R.id.item_dz_nums)
        CustomItemDZ dz;

        @ViewInject(R.id.item_dz_more)
        View toMore;

        @ViewInject(R.id.item_gz_time)
        TextView time;

        public TaMainWZListViewHolder(View itemView) {
            super(itemView);
            // Injection has to run here, before any bind, or every annotated view field stays
            // null.
            x.view().inject(this, itemView);
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holderv, int position) {
         GD bean = listData.get(position);
        // The position must lie inside listData, and the instanceof check skips any holder type
        // other than the one onCreateViewHolder builds. Html.fromHtml renders the formatted time
        // line as HTML, with the time passed through gshTime before it is placed in
        // ta_main_dt_time.
        if (holderv instanceof TaMainWZListViewHolder) {
            ((TaMainWZListViewHolder) holderv).time.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time), gshTime(bean.getADDTIME()), "  发布了一篇文章")));
            ((TaMainWZListViewHolder) holderv).title.setText(bean.getTITLE());
            ((TaMainWZListViewHolder) holderv).abstracts.setText(bean.getABSTRACT());
            // The image size comes from the x225 and y150 dimensions, cast to int so any fraction
            // is dropped: for example, 225.6 pixels becomes 225.
            ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x225), (int) mContext.getResources().getDimension(R.dimen.y150)), ((TaMainWZListViewHolder) holderv).contentimg, R.mipmap.ico_defalut_2);
            DZ(((TaMainWZListViewHolder) holderv).dz, "1", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
            // Both click handlers read the nested CELE record, so a null CELE throws here.
            toWZDetails(((TaMainWZListViewHolder) holderv).itemView, mContext, bean.getMODULEID(), bean.getID() + "", bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getFREECONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            toSCFX(mContext, ((TaMainWZListViewHolder) holderv).toMore, bean.getSAVED(), bean.getMODULEID() + "", bean.getID() + "", bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getCELE().getID() + "", "", "", "", 0, bean.getABSTRACT(),3,0,0);
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaMainWZListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wz_layout, parent, false));
    }
}
