/*
 * Binds GD items as question-and-answer cards, each with a time line, the question, an answer in
 * an expandable text view, a like counter, and views wired to inherited helpers. Rows are
 * recycled, so each answer's expanded or collapsed state is kept by position in
 * mPositionsAndStates. The answer view is tagged with its position, onExpand and onShrink record
 * the new state under that tag, and binding restores it. The answer width passed for layout is
 * measured from a bound row while it is still 0.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.view.CustomItemDZ;
import com.symevex.x.view.MyExpandableTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaMainWDListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {


    public TaMainWDListAdapter(Context context, List<GD> list) {
        this(context);
        listData = list;
    }

    public TaMainWDListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TaMainWDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wd_layout, parent, false));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        GD bean = listData.get(position);
        if (holder instanceof TaMainWDViewHolder) {
            ((TaMainWDViewHolder) holder).time.setText(Html.fromHtml(
                    String.format(mContext.getResources().getString(R.string.ta_main_dt_time),
                            gshTime(bean.getADDTIME()), "  参与了问答")
            ));
            ((TaMainWDViewHolder) holder).question.setText(bean.getQUESTION());

            // The like data comes from the CELE object and the answer id, not from the item's own
            // fields, and uses the fixed string "3".
            DZ(((TaMainWDViewHolder) holder).dz, "3", bean.getCELE().getGOODED(), bean.getCELE().getGOOD() + "", bean.getANSWERID() + "");

            // toDS gets the CELE id and the answer id. The more view then gets toSCFX with the
            // question as title, several empty strings and the constants 0, 3, 0 and 0.
            toDS(((TaMainWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
            toSCFX(mContext, ((TaMainWDViewHolder) holder).toMore, bean.getSAVED(), bean.getMODULEID() + "",
                    bean.getID() + "", bean.getSHARE(), bean.getQUESTION(), "",
                    bean.getANSWER(), bean.getCELE().getID() + "", "",
                    "", "", 0, bean.getQUESTION(), 3, 0, 0);
            // The row click goes through toWDDetails with the item id, the answer view, the
            // question, the answer and the share data.
            toWDDetails(((TaMainWDViewHolder) holder).itemView, mContext, bean.getID() + "", ((TaMainWDViewHolder) holder).anster, bean.getQUESTION(), bean.getANSWER(), bean.getSHARE());

            // The answer width is only known after layout, so while it is 0 a runnable posted to
            // the view reads it later. Any row bound before that runnable runs still passes 0 to
            // updateForRecyclerView.
            if (etvWidth == 0) {
                ((TaMainWDViewHolder) holder).anster.post
                        (
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        etvWidth = ((TaMainWDViewHolder) holder).anster.getWidth();
                                    }
                                }
                        );
            }
            ((TaMainWDViewHolder) holder).anster.setTag(position);
            ((MyExpandableTextView) ((TaMainWDViewHolder) holder).anster).setExpandListener(this);
            // The position tag set above lets the expand callbacks know which row changed, and a
            // position with no recorded state is drawn with state 0. The answer view must be a
            // MyExpandableTextView for these casts to succeed.
            Integer state = mPositionsAndStates.get(position);
            ((MyExpandableTextView) ((TaMainWDViewHolder) holder).anster)
                    .updateForRecyclerView(bean.getANSWER(), etvWidth, state == null ? 0 : state);
        }
    }


    @Override
    public void onExpand(MyExpandableTextView view) {
        // Stores the view's new state under its position tag; a view without an Integer tag is
        // ignored.
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((Integer) object, view.getExpandState());
        }
    }

    @Override
    public void onShrink(MyExpandableTextView view) {
        // Does the same as onExpand, so collapsing also overwrites the stored state for that
        // position.
        Object object = view.getTag();
        if (object != null && object instanceof Integer) {
            mPositionsAndStates.put((Integer) object, view.getExpandState());
        }
    }

    public static class TaMainWDViewHolder extends SuperViewHolder {
        @ViewInject(R.id.item_gz_title)
        TextView question;
        @ViewInject(R.id.item_gz_time)
        TextView time;
        @ViewInject(R.id.item_gz_abstract)
        TextView anster;
        @ViewInject(R.id.item_gz_comment_but)
        Button ds;
        @ViewInject(R.id.item_dz_more)
        ImageView toMore;
        @ViewInject(R.id.item_dz_nums)
        CustomItemDZ dz;

        public TaMainWDViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
