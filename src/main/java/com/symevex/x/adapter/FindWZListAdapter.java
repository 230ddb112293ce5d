/*
 * Renders a list of GD article items, each in a FindWZListViewHolder built from
 * item_home_layout_wz. Binding fills the author block through jslayout's initData and shows or
 * hides the cover image. It also wires the author page, article detail, follow, like and share
 * actions. The follow callback updates every item by the same author and redraws the whole list,
 * so follow buttons agree across rows.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.x.R;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.FindWZListViewHolder;

import java.util.List;

public class FindWZListAdapter extends BaseAdapter<GD> {

    public FindWZListAdapter(Context mContext, List<GD> listData) {
        this(mContext);
        this.listData = listData;
    }

    public FindWZListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_home_layout_wz, parent, false));
    }

    /**
     * Returns 0 because the row layout is inflated directly in onCreateViewHolder.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        GD bean = listData.get(position);
        if (holder instanceof FindWZListViewHolder) {
            (((FindWZListViewHolder) holder).jslayout).initData(mContext, bean.getCELE().getICON(), bean.getCELE().getNAME(),
                    bean.getADDTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            // An empty IMG hides the image view. The else branch must set VISIBLE again, because a
            // recycled holder may still be hidden from an earlier row.
            if (bean.getIMG().isEmpty()) {
                ((FindWZListViewHolder) holder).contentIMg.setVisibility(View.GONE);
            } else {
                ((FindWZListViewHolder) holder).contentIMg.setVisibility(View.VISIBLE);
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(),
                        (int) mContext.getResources().getDimension(R.dimen.x385),
                        (int) mContext.getResources().getDimension(R.dimen.y260)),
                        (((FindWZListViewHolder) holder).contentIMg), R.mipmap.ico_defalut_2);
            }
            ((FindWZListViewHolder) holder).title.setText(bean.getTITLE());
            ((FindWZListViewHolder) holder).abstracts.setText(bean.getABSTRACT());
            toMain((((FindWZListViewHolder) holder).jslayout), mContext, bean.getCELEID() + "");
            toWZDetails(((FindWZListViewHolder) holder).itemView, mContext, bean.getMODULEID(), bean.getID() + "",
                    bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getFREECONTENT(), bean.getCELE().getID() + "",
                    bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            // When the follow action reports back, the FOLLOW flag flips on every non-null item
            // whose CELE id equals userid, not just on this row. For example, two rows by author
            // 12 with FOLLOW 0 both become 1. The flip is computed from the stored value, the
            // followed argument is not read, and notifyDataSetChanged rebinds all rows.
            GZ(mContext, ((FindWZListViewHolder) holder).gz, bean.getCELE().getFOLLOW(), bean.getCELEID() + "", new IGZListe() {
                @Override
                public void Click(int userid, int followed) {
                    for (int i = 0; i < listData.size(); i++) {
                        if (!(listData.get(i) == null)) {
                            if (userid == listData.get(i).getCELE().getID()) {
                                listData.get(i).getCELE().setFOLLOW(listData.get(i).getCELE().getFOLLOW() == 0 ? 1 : 0);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            // Here the like module code is the item's own MODULEID as a string, not a fixed code
            // per row type.
            DZ(((FindWZListViewHolder) holder).dz, bean.getMODULEID() + "", bean.getGOODED(),  bean.getGOOD() + "", bean.getID() + "");
            toFX(mContext, ((FindWZListViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "", bean.getSHARE(), bean.getTITLE(),
                    bean.getIMG(), bean.getABSTRACT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(),
                    bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 0, 1, bean.getSAVED());
        }
    }
}
