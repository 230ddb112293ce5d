/*
 * Backs the list of chosen stocks with three row kinds: a title header, a quote row and an
 * add-stock entry. getItemViewType picks the kind from the list contents, and onCreateViewHolder
 * maps it to one of three inner holders. onBindItemHolder fills the quote rows and links the add
 * entry to stock search. reFresh swaps in a new list and redraws.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.x.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 自选股列表
 * */
public class OptionListAdapter extends BaseAdapter<StockSSHQEntity> {

    public OptionListAdapter(Context mContext, ArrayList<StockSSHQEntity> listData) {
        this(mContext);
        this.listData = listData;
    }

    public OptionListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * 刷新列表
     * */
    public void reFresh(ArrayList<StockSSHQEntity> listData) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show on the next redraw.
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * With more than one entry, a null entry is the header (10) and any other entry a quote row
     * (11). A null list, or one with at most one entry, makes every position the add-stock row
     * (12). Example: [null, A, B] gives 10, 11, 11, while [A] alone gives 12.
     */
    @Override
    public int getItemViewType(int position) {
        return listData != null && listData.size() > 1
                ? listData.get(position) == null ? 10 : 11 : 12;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 11, and any other value not handled above, falls through to the quote-row layout.
        if (viewType == 10) {
            return new TopViewHolder(layoutInflater.inflate(R.layout.option_title_layout, parent, false));
        } else if (viewType == 12) {
            return new AddStockViewHolder(layoutInflater.inflate(R.layout.stock_add_xml, parent, false));
        } else {
            return new ListViewHolder(layoutInflater.inflate(R.layout.option_item_layout, parent, false));
        }
    }
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            StockSSHQEntity bean = listData.get(position);
            (((ListViewHolder) holder).name).setText(bean.getM_szName());
            (((ListViewHolder) holder).name).setTag(bean.getType());
            (((ListViewHolder) holder).code).setText(bean.getM_szcode());
            (((ListViewHolder) holder).price).setText(String.format("%.2f", bean.getM_fNewPrice()));
            // A change above zero gets a plus sign and red. Zero or below gets a minus sign before
            // the absolute value and green, so an unchanged stock reads -0.00. The percent change
            // below follows the same rule with a % suffix.
            if (bean.getM_zd() > 0) {
                (((ListViewHolder) holder).zde).setText("+" + String.format("%.2f", bean.getM_zd()));
                (((ListViewHolder) holder).zde).setTextColor(mContext.getResources().getColor(R.color.stock_red));
            } else {
                (((ListViewHolder) holder).zde).setText("-" + String.format("%.2f", Math.abs(bean.getM_zd())));
                (((ListViewHolder) holder).zde).setTextColor(mContext.getResources().getColor(R.color.stock_green));
            }
            if (bean.getM_zf() > 0) {
                (((ListViewHolder) holder).zdf).setText("+" + String.format("%.2f", bean.getM_zf()) + "%");
                (((ListViewHolder) holder).zdf).setTextColor(mContext.getResources().getColor(R.color.stock_red));
            } else {
                (((ListViewHolder) holder).zdf).setText("-" + String.format("%.2f", Math.abs(bean.getM_zf())) + "%");
                (((ListViewHolder) holder).zdf).setTextColor(mContext.getResources().getColor(R.color.stock_green));
            }
            // Passes the row view with the stock's type, name and code to toStockDetails.
            toStockDetails((((ListViewHolder) holder).itemView), mContext, bean.getType(), bean.getM_szName(), bean.getM_szcode());
        } else if (holder instanceof AddStockViewHolder) {
            //跳转搜索股票
            toSertch(((AddStockViewHolder) holder).itemView, mContext,"自选股页", 5);
        }
    }

    public class TopViewHolder extends SuperViewHolder {

        public TopViewHolder(final View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    public class ListViewHolder extends SuperViewHolder {

        @ViewInject(R.id.stock_option_name)
        TextView name;

        @ViewInject(R.id.stock_option_code)
        TextView code;

        @ViewInject(R.id.stock_option_price)
        TextView price;

        @ViewInject(R.id.stock_option_zde)
        TextView zde;

        @ViewInject(R.id.stock_option_zdf)
        TextView zdf;

        public ListViewHolder(final View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    public class AddStockViewHolder extends SuperViewHolder {

        public AddStockViewHolder(final View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
