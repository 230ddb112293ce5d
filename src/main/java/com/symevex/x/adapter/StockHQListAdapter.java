/*
 * Shows a stock quote screen as one flat list built from a single StockHqListEntity: a grid of
 * quote cells from getSshq, then a ZF section from getHqbjZF and a DF section from getHqbjDF, each
 * framed by a title row and a more-button row. getItemCount and getItemViewType both derive the
 * row order from the three list sizes. onCreateViewHolder maps each view type to a holder, and
 * onBindItemHolder turns the position back into an index inside the right list. New data goes in
 * through reFresh, which redraws every row. Tapping a quote opens StockDetailActivity for a
 * result, and tapping a more button posts an EventBus message.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.x.R;
import com.symevex.x.activity.StockDetailActivity;
import com.symevex.x.activity.StockMainActivity;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.StockHqListEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StockHQListAdapter extends BaseAdapter<StockHqListEntity> {
    /**
     * Holds all data the rows are drawn from. getItemCount, getItemViewType and onBindItemHolder
     * read its three lists on every call, so swap it through reFresh so the list is told to
     * redraw.
     */
    public StockHqListEntity entity = new StockHqListEntity();


    /**
     * Stores the given list in listData, but the rows themselves are drawn from entity, which
     * stays a new StockHqListEntity until reFresh is called.
     */
    public StockHQListAdapter(Context mContext, List<StockHqListEntity> entities) {
        this(mContext);
        listData = entities;
    }

    public StockHQListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemCount() {
        // Counts the grid cells plus, for each non-empty ZF or DF list, its entries and two extra
        // rows for the title and the more button. Example: 3 grid cells with 2 ZF and 2 DF entries
        // give 3 + 4 + 4 = 11 rows.
        return entity.getSshq().size() + (entity.getHqbjZF().size() == 0 ? 0 : entity.getHqbjZF().size() + 2) +
                (entity.getHqbjDF().size() == 0 ? 0 : entity.getHqbjDF().size() + 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a position onto the fixed row order: 1 grid cell, 2 ZF title, 3 ZF entry, 6 ZF more
        // button, 4 DF title, 5 DF entry, and 7 for anything after, which is the DF more button.
        // With 3 grid cells and 2 entries in each list, 0-2 give 1, 3 gives 2, 4-5 give 3, 6 gives
        // 6, 7 gives 4, 8-9 give 5 and 10 gives 7. These boundaries have to stay in step with
        // getItemCount and with the index offsets in onBindItemHolder.
        return position < entity.getSshq().size() ? 1 :
                position == entity.getSshq().size() ? 2 : position > entity.getSshq().size() && position < entity.getSshq().size() + 1 + entity.getHqbjZF().size() ? 3 :
                        position == entity.getSshq().size() + 1 + entity.getHqbjZF().size() ? 6 : position == entity.getSshq().size() + 1 + entity.getHqbjZF().size() + 1 ? 4 :
                                position > entity.getSshq().size() + 1 + entity.getHqbjZF().size() + 1 && position < entity.getSshq().size() + 1 + entity.getHqbjZF().size() + 1
                                        + 1 + entity.getHqbjDF().size() ? 5 : 7;
    }

    /**
     * Replaces the whole data object and redraws every row, since the count and the view type at
     * each position shift when any of the three lists changes length.
     */
    public void reFresh(StockHqListEntity list) {
        entity = list;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        // Each view type inflates its own layout in onCreateViewHolder, so no single layout id is
        // returned here.
        return 0;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 5 share one entry layout but get separate holders. Type 6 gets the top
        // more-button layout, and the final fallback, which receives type 7, gets the bottom one.
        return viewType == 1 ? new GViewHolder<String>(layoutInflater.inflate(R.layout.stock_item_grid_layout, parent, false)) :
                viewType == 2 ? new TxViewHolder(layoutInflater.inflate(R.layout.option_item_title_zf_layout, parent, false)) :
                        viewType == 4 ? new TxViewHolder(layoutInflater.inflate(R.layout.option_item_title_zd_layout, parent, false)) :
                                viewType == 3 ? new ZFViewHolder(layoutInflater.inflate(R.layout.option_item_layout, parent, false)) :
                                        viewType == 5 ? new DFViewHolder(layoutInflater.inflate(R.layout.option_item_layout, parent, false)) :
                                                viewType == 6 ? new ButZFViewHolder(layoutInflater.inflate(R.layout.more_but_layout_top, parent, false)) :
                                                        new ButZdViewHolder(layoutInflater.inflate(R.layout.more_but_layout_bottom, parent, false));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Any exception from a list lookup or a format call is caught and printed, so a failed row
        // may keep text from an earlier binding instead of stopping the list.
        try {
            // For a grid cell, the code, name and type are kept on the holder so its click
            // listener can pass them to the detail screen.
            if (holder instanceof GViewHolder) {

                ((GViewHolder) holder).stockCode = entity.getSshq().get(position).getM_szcode();
                ((GViewHolder) holder).stockName = entity.getSshq().get(position).getM_szName();
                ((GViewHolder) holder).stockType = StringPars.stockType(entity.getSshq().get(position).getM_szcode());
                ((GViewHolder) holder).name.setText(entity.getSshq().get(position).getM_szName());
                ((GViewHolder) holder).price.setText(String.format("%.2f", entity.getSshq().get(position).getM_fNewPrice()));
                // The price turns red when the latest price is at or above the last close, and
                // green when it is below.
                if (entity.getSshq().get(position).getM_fNewPrice() >= entity.getSshq().get(position).getM_fLastClose()) {
                    ((GViewHolder) holder).price.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((GViewHolder) holder).price.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }
                // The sign of the change amount picks both prefixes and the color, and both
                // numbers are shown as absolute values. For example, zd -0.35 with zf -1.2 becomes
                // "-0.35   -1.20%" in green.
                if (entity.getSshq().get(position).getM_zd() >= 0) {
                    ((GViewHolder) holder).pm.setText("+" + String.format("%.2f", Math.abs(entity.getSshq().get(position).getM_zd())) + "   +" + String.format("%.2f", Math.abs(entity.getSshq().get(position).getM_zf())) + "%");
                    ((GViewHolder) holder).pm.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((GViewHolder) holder).pm.setText("-" + String.format("%.2f", Math.abs(entity.getSshq().get(position).getM_zd())) + "   -" + String.format("%.2f", Math.abs(entity.getSshq().get(position).getM_zf())) + "%");
                    ((GViewHolder) holder).pm.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }


            } else if (holder instanceof ZFViewHolder) {
                // ZF entries start one row after the grid because of the title row, so with 3 grid
                // cells, position 4 maps to index 0. The name view's tag is set to the entry type
                // for the click handler to read.
                int zfPosition = position - entity.getSshq().size() - 1;
                ((ZFViewHolder) holder).name.setText(entity.getHqbjZF().get(zfPosition).getM_szName());
                ((ZFViewHolder) holder).name.setTag(entity.getHqbjZF().get(zfPosition).getType());
                ((ZFViewHolder) holder).code.setText(entity.getHqbjZF().get(zfPosition).getM_szcode());
                ((ZFViewHolder) holder).price.setText(String.format("%.2f", entity.getHqbjZF().get(zfPosition).getM_fNewPrice()));
                // Only a strictly positive change gets "+" and red. Zero and negative values are
                // shown with "-" and the absolute value in green, whereas the grid cell uses >= 0
                // for red.
                if (entity.getHqbjZF().get(zfPosition).getM_zd() > 0) {
                    ((ZFViewHolder) holder).zde.setText("+" + String.format("%.2f", entity.getHqbjZF().get(zfPosition).getM_zd()));
                    ((ZFViewHolder) holder).zde.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((ZFViewHolder) holder).zde.setText("-" + String.format("%.2f", Math.abs(entity.getHqbjZF().get(zfPosition).getM_zd())));
                    ((ZFViewHolder) holder).zde.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }
                // The percentage change follows the same sign and color rule as the amount above,
                // with a "%" suffix.
                if (entity.getHqbjZF().get(zfPosition).getM_zf() > 0) {
                    ((ZFViewHolder) holder).zdf.setText("+" + String.format("%.2f", entity.getHqbjZF().get(zfPosition).getM_zf()) + "%");
                    ((ZFViewHolder) holder).zdf.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((ZFViewHolder) holder).zdf.setText("-" + String.format("%.2f", Math.abs(entity.getHqbjZF().get(zfPosition).getM_zf())) + "%");
                    ((ZFViewHolder) holder).zdf.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }


            } else if (holder instanceof DFViewHolder) {
                // DF entries sit after the grid, the ZF title, the ZF entries, the ZF more button
                // and the DF title. With 3 grid cells and 2 ZF entries, position 8 maps to 8 - 3 -
                // 1 - 2 - 1 - 1 = 0.
                int dfPosition = position - entity.getSshq().size() - 1 - entity.getHqbjZF().size() - 1 - 1;
                ((DFViewHolder) holder).name.setText(entity.getHqbjDF().get(dfPosition).getM_szName());
                ((DFViewHolder) holder).name.setTag(entity.getHqbjDF().get(dfPosition).getType());
                ((DFViewHolder) holder).code.setText(entity.getHqbjDF().get(dfPosition).getM_szcode());
                ((DFViewHolder) holder).price.setText(String.format("%.2f", entity.getHqbjDF().get(dfPosition).getM_fNewPrice()));
                // The amount and the percentage use the same rule as the ZF rows: only values
                // above zero get "+" and red.
                if (entity.getHqbjDF().get(dfPosition).getM_zd() > 0) {
                    ((DFViewHolder) holder).zde.setText("+" + String.format("%.2f", entity.getHqbjDF().get(dfPosition).getM_zd()));
                    ((DFViewHolder) holder).zde.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((DFViewHolder) holder).zde.setText("-" + String.format("%.2f", Math.abs(entity.getHqbjDF().get(dfPosition).getM_zd())));
                    ((DFViewHolder) holder).zde.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }
                if (entity.getHqbjDF().get(dfPosition).getM_zf() > 0) {
                    ((DFViewHolder) holder).zdf.setText("+" + String.format("%.2f", entity.getHqbjDF().get(dfPosition).getM_zf()) + "%");
                    ((DFViewHolder) holder).zdf.setTextColor(mContext.getResources().getColor(R.color.stock_red));
                } else {
                    ((DFViewHolder) holder).zdf.setText("-" + String.format("%.2f", Math.abs(entity.getHqbjDF().get(dfPosition).getM_zf())) + "%");
                    ((DFViewHolder) holder).zdf.setTextColor(mContext.getResources().getColor(R.color.stock_green));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one grid quote cell. The three stock strings are filled in by onBindItemHolder and
     * read when the cell is tapped.
     */
    public class GViewHolder<T> extends SuperViewHolder {
        @ViewInject(R.id.txt_1)
        TextView name;
        @ViewInject(R.id.txt_2)
        TextView pm;
        @ViewInject(R.id.txt_3)
        TextView price;

        String stockName;
        String stockCode;
        String stockType;

        public GViewHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from the inflated layout; they stay null until this
            // runs, so it must come before the listener or any binding.
            x.view().inject(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the detail screen with type, name and code as extras, using request
                    // code 900. The context is cast to StockMainActivity, so tapping a cell
                    // requires that the adapter was created with that activity as its context.
                    Intent intent = new Intent(mContext, StockDetailActivity.class);
                    intent.putExtra("stockType", stockType);
                    intent.putExtra("stockName", stockName);
                    intent.putExtra("stockCode", stockCode);
                    ((StockMainActivity) mContext).startActivityForResult(intent, 900);
                }
            });
        }
    }

    /**
     * Title rows for both sections bind no data; only the inflated layout differs between types 2
     * and 4.
     */
    public class TxViewHolder extends SuperViewHolder {
        public TxViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    /**
     * Holds a ZF entry row. Its click reads back the values that onBindItemHolder wrote into the
     * views, rather than keeping separate fields.
     */
    public class ZFViewHolder<T> extends SuperViewHolder {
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

        public ZFViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, StockDetailActivity.class);
                    // The type comes from the name view's tag, so the row must have been bound
                    // before it is clicked. The name and code are taken from the shown text,
                    // trimmed.
                    intent.putExtra("stockType", name.getTag().toString());
                    intent.putExtra("stockName", name.getText().toString().trim());
                    intent.putExtra("stockCode", code.getText().toString().trim());
                    ((StockMainActivity) mContext).startActivityForResult(intent, 900);
                }
            });
        }
    }

    /**
     * Has the same views and click handling as ZFViewHolder, and is used for DF entry rows.
     */
    public class DFViewHolder<T> extends SuperViewHolder {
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

        public DFViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, StockDetailActivity.class);
                    intent.putExtra("stockType", name.getTag().toString());
                    intent.putExtra("stockName", name.getText().toString().trim());
                    intent.putExtra("stockCode", code.getText().toString().trim());
                    ((StockMainActivity) mContext).startActivityForResult(intent, 900);
                }
            });
        }
    }

    /**
     * Holds the more-button row under the ZF section, where the whole row takes the click.
     */
    public class ButZFViewHolder extends SuperViewHolder {
        public ButZFViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Posts a BusEntity with code 70 on the default EventBus; whichever subscriber
                    // handles that code decides what follows.
                    EventBus.getDefault().post(new BusEntity(70));
                }
            });
        }
    }

    /**
     * Holds the more-button row at the end of the DF section. Here only the but_more view takes
     * the click, not the whole row.
     */
    public class ButZdViewHolder extends SuperViewHolder {
        @ViewInject(R.id.but_more)
        TextView but;

        public ButZdViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Posts code 71, distinct from the ZF button's 70, so a subscriber can tell
                    // which section asked for more.
                    EventBus.getDefault().post(new BusEntity(71));
                }
            });
        }
    }
}
