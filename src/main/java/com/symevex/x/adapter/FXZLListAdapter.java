/*
 * Builds every row from item_home_rmwz_layout02 in a ZLanListViewHolder, whatever the view type.
 * The bind step checks the holder type before touching it.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.symevex.x.R;
import com.symevex.x.viewholder.ZLanListViewHolder;

public class FXZLListAdapter extends BaseAdapter{
    private Context context;

    public FXZLListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns 0 because onCreateViewHolder inflates the row layout itself.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZLanListViewHolder(layoutInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        if (holder instanceof ZLanListViewHolder) {

        }
    }
}
