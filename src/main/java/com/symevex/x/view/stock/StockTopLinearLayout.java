/*
 * Builds a horizontal quote header in code, made of four equal-width columns. The first column
 * shows the latest price and the change line; the others show open and previous close, high and
 * low, and volume and turnover. Every constructor calls initView to create the text views, and
 * reFreshData later fills them from one StockSSHQEntity, colouring prices against the previous
 * close.
 */
package com.symevex.x.view.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.base.LibraryBaseLinearLayout;
import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.x.R;

/**
 * 个股详情顶部报价:最新价、涨跌额、涨跌幅,今开、最高、最低、昨收、成交量、成交额
 */
public class StockTopLinearLayout extends LibraryBaseLinearLayout {

    TextView price, zdzf, open, high, low, lastClose, volume, amount;

    public StockTopLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public StockTopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockTopLinearLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LinearLayout left = column();
        price = text(left, 24);
        zdzf = text(left, 13);
        LinearLayout c1 = column();
        open = text(c1, 12);
        lastClose = text(c1, 12);
        LinearLayout c2 = column();
        high = text(c2, 12);
        low = text(c2, 12);
        LinearLayout c3 = column();
        volume = text(c3, 12);
        amount = text(c3, 12);
    }

    private LinearLayout column() {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(VERTICAL);
        // A width of 0 with weight 1 gives each column an equal share of the row's width.
        addView(l, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return l;
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        parent.addView(t);
        return t;
    }

    /**
     * 用实时行情刷新;高于昨收为红,低于为绿
     */
    public void reFreshData(StockSSHQEntity sshq) {
        // sshq must not be null, since it is read straight away; the previous close is the
        // reference for every colour set below.
        float last = sshq.getM_fLastClose();
        price.setText(String.format("%.2f", sshq.getM_fNewPrice()));
        price.setTextColor(color(sshq.getM_fNewPrice(), last));
        // Zero and positive values get a "+" sign: a change of 0.35 and a percentage of 2.1 show
        // as "+0.35   +2.10%".
        zdzf.setText((sshq.getM_zd() >= 0 ? "+" : "") + String.format("%.2f", sshq.getM_zd())
                + "   " + (sshq.getM_zf() >= 0 ? "+" : "") + String.format("%.2f", sshq.getM_zf()) + "%");
        zdzf.setTextColor(color(sshq.getM_fNewPrice(), last));
        open.setText("今开 " + String.format("%.2f", sshq.getM_fOpen()));
        open.setTextColor(color(sshq.getM_fOpen(), last));
        // The previous close, volume and turnover keep the TextView's default colour, because no
        // colour is set for them.
        lastClose.setText("昨收 " + String.format("%.2f", last));
        high.setText("最高 " + String.format("%.2f", sshq.getM_fHigh()));
        high.setTextColor(color(sshq.getM_fHigh(), last));
        low.setText("最低 " + String.format("%.2f", sshq.getM_fLow()));
        low.setTextColor(color(sshq.getM_fLow(), last));
        // Both amounts are formatted by StringPars.number2String, and the volume also gets the 手
        // suffix.
        volume.setText("成交量 " + StringPars.number2String(sshq.getM_fVolume()) + "手");
        amount.setText("成交额 " + StringPars.number2String(sshq.getM_fAmount()));
    }

    private int color(float value, float lastClose) {
        // Red above the previous close, green below it, and black when equal; an open of 10.00
        // against a close of 10.00 is black.
        return getResources().getColor(value > lastClose ? R.color.stock_red : value < lastClose ? R.color.stock_green : R.color.stock_black);
    }
}
