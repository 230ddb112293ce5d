/*
 * Shows a mixed activity feed of GD items, where each row's MODULEID picks its layout: article
 * posts (1), opinion posts (9) and question-and-answer entries (3). Any other id falls back to an
 * empty row. getItemViewType passes MODULEID to onCreateViewHolder, which builds a holder borrowed
 * from the matching single-type adapter. onBindItemHolder then branches on the holder's class to
 * fill text, load images and wire the like, share and detail actions. Answer rows use an
 * expandable text view. The adapter listens to it and keeps each position's expand state in
 * mPositionsAndStates, so a recycled view shows the right state again.
 */
package com.symevex.x.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;

import com.symevex.x.R;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.MyExpandableTextView;

import java.util.List;

public class DynamicListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

    /**
     * Chains to the one-argument constructor first, then installs the given list as the data every
     * bind reads.
     */
    public DynamicListAdapter(Context mContext, List<GD> listData) {
        this(mContext);
        this.listData = listData;
    }

    public DynamicListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * The view type is the item's MODULEID itself, so a new module id needs its own branch in
     * onCreateViewHolder, or its rows get the empty layout.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getMODULEID();
    }

    /**
     * Example: an item with MODULEID 9 gets item_ta_main_gd_layout in a TaMainGDViewHolder.
     * MODULEID 5 matches no branch and gets item_empty_layout in an EmptyViewHolder, which
     * onBindItemHolder leaves untouched.
     */
    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TaMainWZListAdapter.TaMainWZListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wz_layout, parent, false));
        } else if (viewType == 9) {
            return new TaMainGDListAdapter.TaMainGDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_gd_layout, parent, false));
        } else if (viewType == 3) {
            return new TaMainWDListAdapter.TaMainWDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wd_layout, parent, false));
        } else {
            return new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout, parent, false));
        }

    }

    /**
     * Returns 0 because each view type inflates its own layout in onCreateViewHolder.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onBindItemHolder(final SuperViewHolder holder, int position) {
        GD bean = listData.get(position);
        // Article rows put the raw ADDTIME into the formatted time string. The opinion and answer
        // branches below pass it through gshTime first.
        if (holder instanceof TaMainWZListAdapter.TaMainWZListViewHolder) {
            ((TaMainWZListAdapter.TaMainWZListViewHolder) holder).time.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time), bean.getADDTIME(), "  发布了一篇文章")));
            ((TaMainWZListAdapter.TaMainWZListViewHolder) holder).title.setText(bean.getTITLE());
            ((TaMainWZListAdapter.TaMainWZListViewHolder) holder).abstracts.setText(bean.getABSTRACT());
            ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x225), (int) mContext.getResources().getDimension(R.dimen.y150)), ((TaMainWZListAdapter.TaMainWZListViewHolder) holder).contentimg, R.mipmap.ico_defalut_2);
            // The like action gets module code "1" and the article id, with GOOD turned into a
            // string by concatenation.
            DZ(((TaMainWZListAdapter.TaMainWZListViewHolder) holder).dz, "1", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
            toWZDetails(((TaMainWZListAdapter.TaMainWZListViewHolder) holder).itemView, mContext, bean.getMODULEID(), bean.getID() + "",
                    bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getFREECONTENT(), bean.getCELE().getID() + "",
                    bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            toSCFX(mContext, ((TaMainWZListAdapter.TaMainWZListViewHolder) holder).toMore, bean.getSAVED(), "" + bean.getMODULEID(), "" + bean.getID(),
                    bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), "" + bean.getCELE().getID(), "", "", "", 0, bean.getABSTRACT(), 3, 0, 0);
        } else if (holder instanceof TaMainGDListAdapter.TaMainGDViewHolder) {
            ((TaMainGDListAdapter.TaMainGDViewHolder) holder).time.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time), gshTime(bean.getADDTIME()), "  发布了一个观点")));
            ((TaMainGDListAdapter.TaMainGDViewHolder) holder).abstracts.setText(XHttp.returnString(bean.getCONTENT()));
            ((TaMainGDListAdapter.TaMainGDViewHolder) holder).newstitle.setText(XHttp.returnString(bean.getTITLE()));
            ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x110), (int) mContext.getResources().getDimension(R.dimen.y70)), ((TaMainGDListAdapter.TaMainGDViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
            // Opinions use module code "9", matching their view type. The share call below passes
            // CELE's ICON as its image argument rather than IMG.
            DZ(((TaMainGDListAdapter.TaMainGDViewHolder) holder).dz, "9", bean.getGOODED(), bean.getGOOD() + "", "" + bean.getID());
            toNewsGDDetails(((TaMainGDListAdapter.TaMainGDViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(), bean.getSAVED(), bean.getURL(), bean.getNEWSTITLE(), bean.getIMG(),
                    bean.getCONTENT(), bean.getID() + "", bean.getCELEID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            toSCFX(mContext, ((TaMainGDListAdapter.TaMainGDViewHolder) holder).toMore, bean.getSAVED(), "" + bean.getMODULEID(), "" + bean.getID(),
                    bean.getSHARE(), bean.getTITLE(), bean.getCELE().getICON(), bean.getCONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(),
                    bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getQUESTION(), 1, 0, 0);
        } else if (holder instanceof TaMainWDListAdapter.TaMainWDViewHolder) {
            ((TaMainWDListAdapter.TaMainWDViewHolder) holder).time.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time), gshTime(bean.getADDTIME()), "  参与了问答")));
            ((TaMainWDListAdapter.TaMainWDViewHolder) holder).question.setText(bean.getQUESTION());
            // For answers, the liked flag and count come from CELE, and the key is ANSWERID rather
            // than the item id.
            DZ(((TaMainWDListAdapter.TaMainWDViewHolder) holder).dz, "3", bean.getCELE().getGOODED(), bean.getCELE().getGOOD() + "", bean.getANSWERID() + "");
            toDS(((TaMainWDListAdapter.TaMainWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
            toSCFX(mContext, ((TaMainWDListAdapter.TaMainWDViewHolder) holder).toMore, bean.getSAVED(), "" + bean.getANSWERID(), "" + bean.getQID(),
                    bean.getSHARE(), bean.getQUESTION(), "", bean.getANSWER(), bean.getCELE().getID() + "", "", "", "", 0, bean.getQUESTION(), 3, 0, 0);
            toWDDetails(((TaMainWDListAdapter.TaMainWDViewHolder) holder).itemView, mContext, bean.getQID() + "", ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster, bean.getQUESTION(), bean.getQUESTION(), bean.getSHARE());
            // The text view's width is known only after layout, so the first answer bind posts a
            // read of it into etvWidth. Until that runnable runs, binds pass a width of 0 to
            // updateForRecyclerView.
            if (etvWidth == 0) {
                ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster.post(new Runnable() {
                    @Override

                    public void run() {
                        etvWidth = ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster.getWidth();
                    }
                });
            }
            ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster.setTag(position);
            ((MyExpandableTextView) ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster).setExpandListener(this);
            // The tag set above records the bound position, so onExpand and onShrink can store
            // state under it. A position with no stored state is drawn with state 0.
            Integer state = mPositionsAndStates.get(position);
            ((MyExpandableTextView) ((TaMainWDListAdapter.TaMainWDViewHolder) holder).anster).updateForRecyclerView(bean.getANSWER(), etvWidth, state == null ? 0 : state);
        }
    }

    /**
     * Saves the view's new expand state under its tagged position, so a later rebind of that
     * position restores it. Views without an Integer tag are ignored.
     */
    @Override
    public void onExpand(MyExpandableTextView view) {
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((int) object, view.getExpandState());
        }
    }

    /**
     * Does the same bookkeeping as onExpand, but for a collapse, so both directions keep the map
     * current.
     */
    @Override
    public void onShrink(MyExpandableTextView view) {
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((int) object, view.getExpandState());
        }
    }
}
