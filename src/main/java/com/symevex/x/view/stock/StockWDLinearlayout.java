/*
 * Builds a ten-row order book in code, with each row holding a level name, a price and a volume in
 * three equal columns. Rows 0 to 4 are the sell levels from fifth to first and rows 5 to 9 the buy
 * levels from first to fifth, so the best prices meet in the middle. initView ends with
 * reFreshData(null) so that every row starts as "--". Later calls fill the rows from the sell and
 * buy arrays of a StockSSHQEntity.
 */
package com.symevex.x.view.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.base.LibraryBaseLinearLayout;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.x.R;

/**
 * 五档盘口:卖五至卖一,买一至买五,每档价格和量(手);无行情时显示"--"
 */
public class StockWDLinearlayout extends LibraryBaseLinearLayout {

    /** 0-4:卖五..卖一  5-9:买一..买五 */
    TextView[] prices = new TextView[10];
    TextView[] volumes = new TextView[10];

    public StockWDLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public StockWDLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockWDLinearlayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        String[] names = {"卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五"};
        for (int i = 0; i < 10; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(names[i]);
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            prices[i] = new TextView(context);
            prices[i].setGravity(Gravity.CENTER);
            row.addView(prices[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            volumes[i] = new TextView(context);
            volumes[i].setGravity(Gravity.RIGHT);
            row.addView(volumes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
        reFreshData(null);
    }

    /**
     * 用实时行情刷新五档;sshq为空或没有盘口时显示"--"
     */
    public void reFreshData(StockSSHQEntity sshq) {
        for (int i = 0; i < 10; i++) {
            float[] p = null, v = null;
            // Maps a row to an array index: rows 0 to 4 give 4 down to 0, so row 4 (卖一) reads
            // index 0, and rows 5 to 9 give 0 to 4.
            int level = i < 5 ? 4 - i : i - 5;
            if (sshq != null) {
                p = i < 5 ? sshq.getM_fSellPrice() : sshq.getM_fBuyPrice();
                v = i < 5 ? sshq.getM_fSellVolume() : sshq.getM_fBuyVolume();
            }
            // A missing array, an array too short for the level, or a zero price shows "--", so a
            // partial book fills only the levels it has.
            if (p == null || v == null || level >= p.length || level >= v.length || p[level] == 0) {
                prices[i].setText("--");
                prices[i].setTextColor(getResources().getColor(R.color.stock_black));
                volumes[i].setText("--");
            } else {
                prices[i].setText(String.format("%.2f", p[level]));
                // Red above the previous close, green below it, and black when equal.
                prices[i].setTextColor(getResources().getColor(p[level] > sshq.getM_fLastClose() ? R.color.stock_red
                        : p[level] < sshq.getM_fLastClose() ? R.color.stock_green : R.color.stock_black));
                // The volume is printed with no decimal places.
                volumes[i].setText(String.format("%.0f", v[level]));
            }
        }
    }
}
