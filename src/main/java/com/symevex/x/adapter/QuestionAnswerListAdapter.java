/*
 * Builds every row from item_quest_answer_xml in a TJYDTitle holder, whatever the view type. The
 * adapter extends the raw BaseAdapter, so the two-argument constructor accepts a list of any
 * element type T.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.x.R;

import java.util.List;

public class QuestionAnswerListAdapter<T> extends BaseAdapter {

    public QuestionAnswerListAdapter(Context mContext, List<T> listData) {
        this(mContext);
        this.listData = listData;
    }

    public QuestionAnswerListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TJYDTitle<T>(layoutInflater.inflate(R.layout.item_quest_answer_xml, parent, false));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

    }

    /**
     * Overrides onBindViewHolder directly, so this method is the one RecyclerView calls for each
     * row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TJYDTitle) {

        }
    }

    public class TJYDTitle<T> extends SuperViewHolder {

        public TJYDTitle(View itemView) {
            super(itemView);
        }
    }
}
