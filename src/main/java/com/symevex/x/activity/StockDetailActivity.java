/*
 * Shows one stock's detail screen: a time-share chart or a candlestick chart, a real-time quote
 * header, a bottom panel that switches between the five-level quote and recent trades, and a
 * follow button backed by the server and a local table. Each refresh is a chain of asynchronous
 * callbacks: getFs or getKlist fetches chart data, fs or kline stores the list and requests the
 * real-time quote, and sshq merges that quote into the stored list, draws the active chart and
 * re-fires the bottom group's handler so the selected panel refreshes too. The activity is also
 * the Runnable that repeats this chain every 5 seconds while visible. kLineType, fslist, klist and
 * ssentity are shared across the chain, and the static stockResult carries the latest quote to the
 * trades adapter.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.adapter.MyBaseAdapter;
import com.symevex.dao.DaoImpl;
import com.symevex.stringUtil.StringPars;
import com.symevex.view.NoScrollListView;
import com.symevex.webstock.http.Network;
import com.symevex.webstock.stock.entity.FBEntity;
import com.symevex.webstock.stock.entity.KlineEntity;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.webstock.stock.entity.TimeLineEntity;
import com.symevex.webstock.stock.iinterf.IFB;
import com.symevex.webstock.stock.iinterf.IFS;
import com.symevex.webstock.stock.iinterf.IKLine;
import com.symevex.webstock.stock.iinterf.ISSHQ;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.stock.BaseK;
import com.symevex.x.view.stock.StockResult;
import com.symevex.x.view.stock.StockTopLinearLayout;
import com.symevex.x.view.stock.StockWDLinearlayout;
import com.symevex.x.view.stock.TimeView;
import com.symevex.x.view.stock.TwoFBData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个股详情
 */
@ContentView(R.layout.activity_stock_detail)
public class StockDetailActivity extends BaseActivity implements IFS, ISSHQ, IKLine, IFB, RadioGroup.OnCheckedChangeListener, Runnable {
    @ViewInject(R.id.time_view)
    TimeView timeView;
    @ViewInject(R.id.base_k_view)
    BaseK basek;
    @ViewInject(R.id.stock_top_name)
    TextView txtname;
    @ViewInject(R.id.stock_top_code)
    TextView txtcode;
    @ViewInject(R.id.ico_right_sertch)
    Button gzbut;
    @ViewInject(R.id.stock_wd_linear)
    StockWDLinearlayout wdLinear;
    @ViewInject(R.id.stock_bot_group)
    RadioGroup wdmx;
    @ViewInject(R.id.stock_main_top_line)
    StockTopLinearLayout topLinear;
    @ViewInject(R.id.stock_but_mx)
    NoScrollListView mxview;
    @ViewInject(R.id.stock_view_top_type_group_1)
    RadioGroup fskx;

    protected LayoutInflater mInflater;
    /**
     * Filled from the intent extras; stockType + stockCode is the symbol sent in every request.
     */
    String stockType,stockName,stockCode;
    /**
     * Static, so the quote it holds is shared by every instance of this screen;
     * StockFBAdapter.initprice reads it to color prices.
     */
    public static StockResult stockResult = new StockResult();
    LoadingDialog loading = null;
    /**
     * Latest real-time quote, set in sshq and drawn by the five-level panel; null until the first
     * quote arrives.
     */
    StockSSHQEntity ssentity = null;
    /**
     * 0 selects the time-share chart and 3, 4, 5 or 6 a candlestick request; for any other value
     * getdata sends nothing.
     */
    int kLineType = 0;
    /**
     * countD is the number of candles that fit the chart, computed in getKlist; start is sent as
     * startIndex and stays 0 here.
     */
    int countD = 0, start = 0;
    /**
     * fslist and klist hold the last chart data; sshq replaces each with the list returned after
     * merging in the newest quote.
     */
    ArrayList<TimeLineEntity> fslist = new ArrayList<>();
    ArrayList<KlineEntity> klist = new ArrayList<>();
    /**
     * Created during field initialization with this activity as its context, then attached to
     * mxview in onCreate.
     */
    StockFBAdapter fbadapter = new StockFBAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DaoImpl.getDaoImpl(this);
        db = DaoImpl.getDaoImpl(this);
        // The dialog stays up until sshq or fb cancels it; outside touches don't dismiss it.
        loading = new LoadingDialog(this);
        loading.setCanceledOnTouchOutside(false);
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
        mxview.setAdapter(fbadapter);
        stockType = getIntent().getStringExtra("stockType");
        stockName = getIntent().getStringExtra("stockName");
        stockCode = getIntent().getStringExtra("stockCode");
        initzxg();
        fskx.setOnCheckedChangeListener(this);
        wdmx.setOnCheckedChangeListener(this);
        txtname.setText(stockName);
        txtcode.setText(stockCode);
        getdata(this);
        // run fetches at once and reschedules itself every 5 seconds until onStop removes it.
        mHandler.post(this);
    }

    /**
     * Handles both radio groups, and sshq also calls it directly with the bottom group after each
     * quote, which is how the selected bottom panel keeps refreshing.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        if (group.getId() == R.id.stock_view_top_type_group_1) {
            if (loading != null && !loading.isShowing()) {
                loading.show();
            }
            // The checked button's tag string is parsed as the chart type, so every button in this
            // group needs an integer tag or valueOf throws.
            kLineType = Integer.valueOf(group.findViewById(checkedId).getTag().toString().trim());
            if (kLineType == 0) {//分时图
                timeView.setVisibility(View.VISIBLE);
                basek.setVisibility(View.GONE);
            } else if (kLineType == 3 || kLineType == 4 || kLineType == 5 || kLineType == 6) {//K线显示组
                timeView.setVisibility(View.GONE);
                basek.setVisibility(View.VISIBLE);
            }
            getdata(null);//设置请求
        } else if (group.getId() == R.id.stock_bot_group) {//底部切换
            // Five-level view redraws from the cached quote without a request; ssentity is null
            // before the first quote.
            if (checkedId == R.id.stock_radio_wd) {//五档行情
                wdLinear.reFreshData(ssentity);
                mxview.setVisibility(View.GONE);
            } else if (checkedId == R.id.stock_radio_mx) {//交易明细
                if (loading != null && !loading.isShowing() && mxview.getVisibility() != View.VISIBLE) {
                    loading.show();
                }
                // The loading dialog is shown only when the trades panel opens, not on each
                // refresh, and is cancelled in fb().
                getFb();
                mxview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches the chart fetch by kLineType; values outside 0 and 3 to 6 send no request.
     */
    private void getdata(Context context) {
        if (kLineType == 0)//分时图
        {
            getFs();
        } else if (kLineType == 3 || kLineType == 4 || kLineType == 5 || kLineType == 6)//K线显示组
        {
            getKlist();
        }
    }

    @Override
    public void run() {
        // Rescheduling comes before the fetch, so the 5-second cycle continues even if getdata
        // throws.
        mHandler.postDelayed(this, 5000);
        getdata(null);
    }

    /*行情*/
    private void getFs() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("SYMBOL", stockType + stockCode);
        params.addQueryStringParameter("datalen", "242");
        Network.getInstance().httpFSDate(params, this, 0);
    }

    @Override
    public void fs(ArrayList<TimeLineEntity> list) {
        try {
            fslist = list;
            getSSHQ(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*K线*/
    private void getKlist() {
        FrameLayout fram = findViewById(R.id.stock_view_left);
        countD = (int) ((fram.getWidth() - (fram.getPaddingLeft()) * 2) / basek.getZcounw());
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("symbol", stockType + stockCode);
        params.addQueryStringParameter("klinetype", "" + kLineType);
        params.addQueryStringParameter("datalen", "" + (countD + 40));
        params.addQueryStringParameter("startIndex", "" + start);
        Network.getInstance().httpKline(params, this, 0);
    }

    @Override
    public void kline(ArrayList<KlineEntity> list) {
        try {
            klist = list;
            getSSHQ(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*实时行情*/
    private void getSSHQ(Context context) {
        Network.getInstance().getSSHQ(stockType + stockCode, this, 0);
    }

    /**
     * Ends each refresh cycle. The dialog is cancelled first; then, only for a non-empty list, the
     * first entry becomes ssentity and the static quote, replaces the header name and code, is
     * merged into the active chart's list, which is redrawn, and refreshes the top line and the
     * checked bottom panel. A null or empty list changes nothing else.
     */
    @Override
    public void sshq(List<StockSSHQEntity> ssl) {
        if (loading != null) {
            loading.cancel();
        }
        if (ssl != null && ssl.size() > 0) {
            ssentity = ssl.get(0);
            // Built from stockResult's own type and code, not from this activity's stockType and
            // stockCode.
            stockResult.setHqbj(new StockHQBJEntity(stockResult.getStockType(), stockResult.getStockCode(), ssl.get(0)));
            txtname.setText(ssl.get(0).getM_szName());
            txtcode.setText(ssl.get(0).getM_szcode());
            if (kLineType == 0) {
                fslist = Network.getInstance().SSHQToFsList(fslist, ssl.get(0));
                timeView.setData(fslist, stockResult.getHqbj());
            } else if (kLineType == 3 || kLineType == 4 || kLineType == 5 || kLineType == 6) {
                klist = Network.getInstance().SSHQToKlist(klist, ssl.get(0));
                basek.setData(klist, countD);
            }
            topLinear.reFreshData(ssentity);
            onCheckedChanged(wdmx, wdmx.getCheckedRadioButtonId());
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ico_back, R.id.ico_right_sertch})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back:
                // Result code 901 is returned to the caller, the same as the back key in
                // onKeyDown.
                setResult(901);
                finish();
                break;
            case R.id.ico_right_sertch:
                // An empty userid sends the user to the login screen instead of calling the
                // server.
                if (!XApplication.getKeyString("userid").isEmpty()) {
                    // Tag 0 is set by initzxg when a local row exists, so this branch unfollows;
                    // any other tag follows.
                    if (gzbut.getTag().toString().equalsIgnoreCase("0")) {
                        XHttp.httpDelStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                // Code 100 is the only result treated as success; any other code
                                // shows the server's message.
                                if (resul.getResult().getCode() == 100) {
                                    try {
                                        // After deleting, the row is queried again and the toast
                                        // shows only if it is gone; initzxg then resets the button
                                        // and BusEntity(50) is posted on EventBus for other
                                        // subscribers.
                                        db.delete(OptionalEntity.class, WhereBuilder.b().and("code", "=", stockCode));
                                        OptionalEntity option = db.selector(OptionalEntity.class).where("code", "=", stockCode).findFirst();
                                        if (option == null) {
                                            BaseAdapter.showToast(StockDetailActivity.this, "取消关注", 2);
                                        }
                                        initzxg();
                                        EventBus.getDefault().post(new BusEntity(50));
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    BaseAdapter.showToast(StockDetailActivity.this, resul.getResult().getMsg(), 1);
                                }
                            }
                        }, stockCode);
                    } else {
                        XHttp.httpAddStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                if (resul.getResult().getCode() == 100) {
                                    try {
                                        // The saved row's type comes from
                                        // StringPars.stockType(stockCode), not from the stockType
                                        // extra; the last field is empty.
                                        db.save(new OptionalEntity(StringPars.stockType(stockCode), stockCode, stockName, ""));
                                        initzxg();
                                        BaseAdapter.showToast(StockDetailActivity.this, "添加关注", 1);
                                        EventBus.getDefault().post(new BusEntity(50));
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    BaseAdapter.showToast(StockDetailActivity.this, resul.getResult().getMsg(), 1);
                                }
                            }
                        }, stockName, stockCode);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /*查看自选股*/
    private void initzxg() {
        try {
            OptionalEntity option = db.selector(OptionalEntity.class).where("code", "=", stockCode).findFirst();
            if (option == null) {
                gzbut.setTag(1);
                gzbut.setText("+关注");
            } else {
                gzbut.setTag(0);
                gzbut.setText("已关注");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*更新交易明细*/
    private void getFb() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("SYMBOL", stockType + stockCode);
        params.addQueryStringParameter("datalen", "11");
        Network.getInstance().httpfb(params, this, 0);
    }

    /**
     * Pairs trades into two-column rows: at each odd index 1, 3, 5, 7 and 9, that entry and the
     * one before it form a row, so at most five rows come from the first ten entries. With seven
     * entries the rows are (0,1), (2,3) and (4,5), and entry 6 is dropped; an eleventh entry is
     * never shown. A null or empty list, or any exception, leaves the old rows.
     */
    @Override
    public void fb(ArrayList<FBEntity> fblist) {
        try {
            if (loading != null) {
                loading.cancel();
            }
            if (fblist != null && fblist.size() > 0) {
                ArrayList<TwoFBData> rows = new ArrayList<>();
                for (int i = 0; i < fblist.size(); i++) {
                    if (i == 1) {
                        rows.add(new TwoFBData(fblist.get(i - 1), fblist.get(i)));
                    } else if (i == 3) {
                        rows.add(new TwoFBData(fblist.get(i - 1), fblist.get(i)));
                    } else if (i == 5) {
                        rows.add(new TwoFBData(fblist.get(i - 1), fblist.get(i)));
                    } else if (i == 7) {
                        rows.add(new TwoFBData(fblist.get(i - 1), fblist.get(i)));
                    } else if (i == 9) {
                        rows.add(new TwoFBData(fblist.get(i - 1), fblist.get(i)));
                    }
                }
                fbadapter.refersh(rows);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the refresh cycle while the screen is not visible.
        mHandler.removeCallbacks(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shown again after onStop(): the 5-second refresh starts again.
        mHandler.post(this);
    }

    /*交易明细适配器*/
    public class StockFBAdapter<T extends TwoFBData> extends MyBaseAdapter<T> {
        /**
         * Comparison price for the volume color, reassigned inside each getView call.
         */
        private float jg = 0;

        public StockFBAdapter(Context context) {
            this.context = context;
            data = new ArrayList<T>();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TwoFBData fb = data.get(position);
            StockFBAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.item_stock_fb, null);

                holder.time = convertView.findViewById(R.id.fb_text_1);
                holder.price = convertView.findViewById(R.id.fb_text_2);
                holder.volume = convertView.findViewById(R.id.fb_text_3);

                holder.time1 = convertView.findViewById(R.id.fb_text_11);
                holder.price1 = convertView.findViewById(R.id.fb_text_21);
                holder.volume1 = convertView.findViewById(R.id.fb_text_31);

                // Backgrounds alternate by position but are set only when a row view is first
                // inflated.
                if (position % 2 == 1) {
                    convertView.setBackgroundResource(R.color.gh_color);
                } else {
                    convertView.setBackgroundResource(R.color.white);
                }
                convertView.setTag(holder);
            } else {
                holder = (StockFBAdapter.ViewHolder) convertView.getTag();
            }

            // Any exception while filling the row is caught and printed, and the view is still
            // returned.
            try {
                // The first trade's volume is compared with the trade before it, the second trade of
                // the row above (the first row has none); then jg is the first trade's price, so the
                // second trade's volume is compared against it.
                jg = position > 0 ? data.get(position - 1).getEntity2().getM_fNewPrice() : fb.getEntity1().getM_fNewPrice();
                // Times are reformatted from the full date-time pattern to hours and minutes.
                holder.time.setText(StringPars.StringDateFormat(fb.getEntity1().getM_time(), "yyyy/MM/dd HH:mm:ss", "HH:mm"));
                holder.price.setText(String.format("%.2f", fb.getEntity1().getM_fNewPrice()));
                initprice(holder.price, fb.getEntity1().getM_fNewPrice());
                holder.volume.setText(String.format("%.0f", fb.getEntity1().getVolume()));
                initVoume(holder.volume, fb.getEntity1().getM_fNewPrice(), jg);
                jg = fb.getEntity1().getM_fNewPrice();

                holder.time1.setText(StringPars.StringDateFormat(fb.getEntity2().getM_time(), "yyyy/MM/dd HH:mm:ss", "HH:mm"));
                holder.price1.setText(String.format("%.2f", fb.getEntity2().getM_fNewPrice()));
                initprice(holder.price1, fb.getEntity2().getM_fNewPrice());
                holder.volume1.setText(String.format("%.0f", fb.getEntity2().getVolume()));
                initVoume(holder.volume1, fb.getEntity2().getM_fNewPrice(), jg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /*设置价格颜色*/
        private void initprice(TextView v, float price) {
            // Red above the previous close, green below, black when equal; this needs sshq to have
            // stored a quote in stockResult.
            if (price > stockResult.getHqbj().getM_fLastClose()) {
                v.setTextColor(context.getResources().getColor(R.color.stock_red));
            } else if (price < stockResult.getHqbj().getM_fLastClose()) {
                v.setTextColor(context.getResources().getColor(R.color.stock_green));
            } else if (price == stockResult.getHqbj().getM_fLastClose()) {
                v.setTextColor(context.getResources().getColor(R.color.stock_black));
            }
        }

        /*设置现手量能*/
        private void initVoume(TextView v, float price, float price1) {
            // An unchanged price counts as a rise: 10.00 after 10.00 is red, 9.99 after 10.00 is
            // green.
            if (price >= price1) {
                v.setTextColor(context.getResources().getColor(R.color.stock_red));
            } else if (price < price1) {
                v.setTextColor(context.getResources().getColor(R.color.stock_green));
            }
        }

        /**
         * Fields ending in 1 belong to the row's second trade.
         */
        class ViewHolder {
            private TextView time;
            private TextView price, volume;
            private TextView time1;
            private TextView price1, volume1;
        }
    }

    boolean isfw = false;
    /**
     * Back on key down returns 901 and consumes the event; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retvalue = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(901);
            finish();
            retvalue = true;
        } else retvalue = super.onKeyDown(keyCode, event);
        return retvalue;
    }
}
