/*
 * Shows a paged list of plans fetched in one of two modes, picked by the "type" intent extra: 1,
 * which is also the default, asks httpTASTOCK for the plans of the user in the "userid" extra, and
 * any other value asks httpNIUSTOCK. Pull-to-refresh, load-more, a change of the radio group and a
 * result from a started activity all set the shared page counter and then call getData. Its
 * callbacks replace the adapter's rows on page 1, append on later pages, and show a placeholder
 * when page 1 is empty or fails. The inner NGListAdapter binds each plan row and wires its taps.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.RecommendedResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ng)
public class NGActivity extends BaseActivity {

    /**
     * The checked button's tag is read as a string for every request and parsed as an int for the
     * adapter, so a button must be checked and its tag must hold an integer.
     */
    @ViewInject(R.id.ng_top_group)
    RadioGroup group;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @ViewInject(R.id.top_title)
    TextView title;

    @ViewInject(R.id.cont_img_id)
    ImageView conImg;

    NGListAdapter adapter;
    /**
     * Wraps adapter so the list can add its refresh header and load-more footer; the callbacks
     * notify this wrapper after each response rather than the inner adapter.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * 1-based page sent with each request, read by the callbacks when the response arrives: 1
     * replaces the rows and anything higher appends. Example: two load-mores take it from 1 to 3;
     * if page 3 fails it drops back to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra counts as 1, the same test getData uses, so the title and the request
        // mode agree; other modes keep the layout's own title.
        if(getIntent().getIntExtra("type",1) == 1){
            title.setText("TA的计划");
        }

        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new NGListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setHeight(getResources().getDimension(R.dimen.y16))
                .setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(divider);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the response replaces the rows instead of
                // appending to them.
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out; onError steps it back if this
                // page fails.
                page++;
                getData(null);
            }
        });
        // Only this first load passes a Context to the callback; refresh, load-more, tab changes
        // and returning results pass null.
        getData(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code except 2001 reloads from page 1. PLActivity sets 2001
        // when its outer layout is tapped.
        if(resultCode != 2001){
            page = 1;
            getData(null);
        }
    }

    /**
     * Both branches handle the response the same way; mode 1 also sends the userid extra ahead of
     * the tab tag, and the page goes out as a decimal string such as "2".
     */
    private void getData(Context context){

        if(getIntent().getIntExtra("type",1) == 1){
            XHttp.httpTASTOCK(new XBaseProgressCallbackImpl<RecommendedResult>(context) {
                @Override
                public void onSuccess(RecommendedResult resul) {
                    super.onSuccess(resul);
                    try {
                        // A non-empty list makes the list visible and either replaces the rows
                        // through reFresh on page 1, handing it the tab tag as an int, or appends
                        // them with addAll. If getData() is null this call throws, the catch logs
                        // it, and only the code after the try runs.
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                adapter.reFresh(resul.getData().getList(), Integer.valueOf(group.findViewById(group.getCheckedRadioButtonId()).getTag().toString()));
                            } else {
                                adapter.addAll(resul.getData().getList());
                            }

                        } else {
                            // An empty page 1 clears the old rows and shows the placeholder; an
                            // empty later page means the end was reached, so the list stops
                            // offering load-more.
                            if (page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                // The empty case sets level 8802 on the placeholder drawable and
                                // the error case sets 8801, so one image view serves both states.
                                conImg.getDrawable().setLevel(8802);
                            } else {
                                recyclerView.setNoMore(true);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when the block above threw, so the refresh or load-more indicator
                    // always stops. A null data object or list counts as 0 rows.
                    recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                    // Notified after every response, whichever branch ran above.
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);

                    // A failed later page keeps the loaded rows and stops the indicator.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    // Zero rows are reported, since nothing was loaded.
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                }
            }, getIntent().getStringExtra("userid"), group.findViewById(group.getCheckedRadioButtonId()).getTag().toString(), page + "");

        } else {
            // Same handling as the mode-1 branch above; this request carries only the tab tag and
            // the page.
            XHttp.httpNIUSTOCK(new XBaseProgressCallbackImpl<RecommendedResult>(context) {
                @Override
                public void onSuccess(RecommendedResult resul) {
                    super.onSuccess(resul);
                    try {
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                adapter.reFresh(resul.getData().getList(), Integer.valueOf(group.findViewById(group.getCheckedRadioButtonId()).getTag().toString()));
                            } else {
                                adapter.addAll(resul.getData().getList());
                            }

                        } else {
                            if (page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                conImg.getDrawable().setLevel(8802);
                            } else {
                                recyclerView.setNoMore(true);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);

                    // As in mode 1, only a failed first page swaps in the error placeholder; a
                    // failed later page keeps the rows already shown.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                }
            }, group.findViewById(group.getCheckedRadioButtonId()).getTag().toString(), page + "");

        }
    }

    /**
     * Bound by xUtils to the radio group's check change. Rows are cleared at once so the old tab's
     * rows don't stay on screen while page 1 of the new tab loads.
     */
    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = R.id.ng_top_group)
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        page = 1;
        adapter.clear();
        getData(null);
    }

    /**
     * Binds plan rows from the base class's listData; reFresh swaps in the whole list, while clear
     * and addAll are inherited.
     */
    public class NGListAdapter extends BaseAdapter {
        private int type;
        public NGListAdapter(Context context, List<RecommendedResult.DataBean.ListBean> listData) {
            this(context);
            this.listData = listData;
        }

        public NGListAdapter(Context context) {
            super(context);
        }

        /**
         * Keeps the given list object rather than a copy and stores the tab value next to it.
         */
        public void reFresh(List<RecommendedResult.DataBean.ListBean> list, int type) {
            this.listData = list;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every position uses item_tj_xml with a TJTitle holder, whatever viewType is.
            return new TJTitle(layoutInflater.inflate(R.layout.item_tj_xml, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            // Any exception while binding, such as one from a null CELE object, is logged and
            // leaves the row partly filled.
            RecommendedResult.DataBean.ListBean bean = (RecommendedResult.DataBean.ListBean) listData.get(position);
            try {
                if (holder instanceof TJTitle) {

                    // The avatar URL is built for a y80-by-y80 size, with ico_img as fallback; the
                    // income text then takes one colour for zero or more and another for negative
                    // values.
                    ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getCELE().getICON(), (int) mContext.getResources().getDimension(R.dimen.y80), (int) mContext.getResources().getDimension(R.dimen.y80))
                            , ((TJTitle) holder).userimg, R.mipmap.ico_img);
                    ((TJTitle) holder).name.setText(bean.getCELE().getNAME());
                    ((TJTitle) holder).intfo.setText(bean.getCELE().getINTRO());
                    ((TJTitle) holder).title.setText(bean.getPLANNAME());
                    ((TJTitle) holder).targetincome.setText(bean.getCURRENTINCOME()+"");
                    /**
                     * 按收益正负设置颜色
                     */
                    if(bean.getCURRENTINCOME()>=0){
                        ((TJTitle) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                        ((TJTitle) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                    } else {
                        ((TJTitle) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                        ((TJTitle) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                    }
                    ((TJTitle) holder).period.setText("投资周期:"+bean.getPERIOD()+"个交易日");
                    ((TJTitle) holder).runningdays.setText("已运行"+bean.getRUNNINGDAYS()+"天");

                    // STYLE fills the zhouqit badge and the author's TYPE sets the style icon.
                    initReCommend(((TJTitle) holder).zhouqit, bean.getSTYLE());
                    initUsertypeimge(((TJTitle) holder).styleimg, bean.getCELE().getTYPE());

                    // PLANSTATE 2 shows the completion time, the final-income label and a selected
                    // marker; 3 and 4 are handled alike, with the publish time, the current-income
                    // label and an unselected marker; 1 hides the marker. Any other value leaves
                    // these views as a recycled holder last had them.
                    if(bean.getPLANSTATE() == 2){
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(true);

                        ((TJTitle) holder).time.setText("达成时间:"+gshTime(bean.getCOMPLETIONTIME()));
                        ((TJTitle) holder).typeTitle.setText("最终收益");
                    }  else if(bean.getPLANSTATE() == 3){
                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:"+gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(false);
                    } else if(bean.getPLANSTATE() == 4){
                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:"+gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(false);
                    } else if(bean.getPLANSTATE() == 1){
                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:"+gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.GONE);
                    }

                    // The author link is hidden only when the context is TaMainActivity; nothing
                    // here makes it visible again.
                    if(mContext instanceof TaMainActivity){
                        ((TJTitle) holder).toTaMain.setVisibility(View.GONE);
                    }
                    // The author link gets the CELE ID and the whole row gets the plan ID, both
                    // passed as strings.
                    toMain(((TJTitle) holder).toTaMain, mContext, bean.getCELE().getID() + "");
                    toRecommend(mContext, ((TJTitle) holder).itemView, bean.getID() + "");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the views of one item_tj_xml row.
         */
        public class TJTitle extends SuperViewHolder {

            @ViewInject(R.id.item_gz_user_img)
            ImageView userimg;

            @ViewInject(R.id.item_gz_user_name)
            TextView name;

            @ViewInject(R.id.item_gz_user_intro)
            TextView intfo;

            @ViewInject(R.id.item_ng_sytype)
            TextView typeTitle;

            @ViewInject(R.id.item_gz_user_style_img)
            ImageView styleimg;

            @ViewInject(R.id.item_gz_title)
            TextView title;

            @ViewInject(R.id.item_ng_targetincome)
            TextView targetincome;

            @ViewInject(R.id.item_ng_targetincome_1)
            TextView targetincome_1;

            @ViewInject(R.id.item_gz_zhouqi_x)
            TextView zhouqit;

            @ViewInject(R.id.item_ng_period)
            TextView period;

            @ViewInject(R.id.item_ng_runningdays)
            TextView runningdays;

            @ViewInject(R.id.item_gz_time)
            TextView time;

            @ViewInject(R.id.item_tj_mb_bg)
            ImageView mbimg;

            @ViewInject(R.id.item_ng_grzd)
            View toTaMain;

            public TJTitle(View view) {
                super(view);
                // Fills the @ViewInject fields from the row view; without this call they stay null
                // and every bind throws into the catch.
                x.view().inject(this, view);
            }
        }
    }
}
