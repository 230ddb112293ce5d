/*
 * Shows a paged, pull-to-refresh list of plans fetched with XHttp.httpMYSTOCK, sending the stored
 * "userid" value and the page number as a string. Refresh resets the page to 1 and load-more
 * increments it. Page 1 replaces the rows, later pages append, and a failed later request steps
 * the page back so the next load-more asks for it again. Each row shows the plan's CELE user
 * details, the plan name, the current income coloured by its sign, the period and running days,
 * and a label, time and badge that depend on PLANSTATE. Tapping a row goes through toRecommend
 * with the plan id, and the toTaMain area goes through toMain with the user id.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.RecommendedResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_recommended)
public class MyRecommendedActivity extends BaseActivity {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The page number is 1-based and is shared by refresh, load-more and both request callbacks.
     */
    private int page = 1;
    RecommendedListAdapter adapter;

    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new RecommendedListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(mLRecyclerViewAdapter);
        // Draws a y20-high divider in color_f3f3f3 between rows.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.y20)

                .setColorResource(R.color.color_f3f3f3)
                .build();

        recyclerView.addItemDecoration(divider);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData(null);
            }
        });

        // Only this first load passes the activity as the callback's context. Refresh and
        // load-more pass null.
        getData(this);
    }

    private void getData(Context context) {

        // The request takes the stored "userid" value and then the page as a string, so page 3 is
        // sent as "3".
        XHttp.httpMYSTOCK(new XBaseProgressCallbackImpl<RecommendedResult>(context) {
            @Override
            public void onSuccess(RecommendedResult resul) {
                super.onSuccess(resul);
                try {
                    // If getData() returns null, this line throws, the catch swallows it, and the
                    // rows are left unchanged.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        // Makes the list visible whenever a page arrives with rows.
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            // Page 1 replaces the rows through setDataList, and later pages append
                            // through addAll.
                            adapter.setDataList(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        if (page == 1) {
                            adapter.clear();

                            // An empty first page shows the empty view. The drawable level chosen
                            // here differs from the one onError sets.
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports the number of rows received, 0 for a null data object or list. This runs
                // even if the block above threw.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;

                // Completes the refresh or load-more with 0 rows so the list stops showing its
                // loading state.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, XApplication.getKeyString("userid"), page + "");
    }


    public class RecommendedListAdapter extends BaseAdapter<RecommendedResult.DataBean.ListBean> {
        /**
         * Set only through reFresh(list, type). Nothing in the binding code reads it.
         */
        private int type;


        public RecommendedListAdapter(Context context) {
            super(context);
        }

        public RecommendedListAdapter(Context context, List<RecommendedResult.DataBean.ListBean> listData) {
            this(context);
            this.listData = listData;
        }

        /**
         * Replaces the whole list and the type, then redraws every row.
         */
        public void reFresh(List<RecommendedResult.DataBean.ListBean> list, int type) {
            listData = list;
            this.type = type;
            notifyDataSetChanged();
        }


        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the item_tj_xml layout, so each holder this adapter creates is a
            // TJTitle.
            return new TJTitle(layoutInflater.inflate(R.layout.item_tj_xml, parent, false));

        }


        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // This lookup sits outside the try, so a bad position throws out of the method rather
            // than being caught.
            final RecommendedResult.DataBean.ListBean bean = listData.get(position);
            // A null CELE or another failure partway through is caught, which leaves the row
            // partly bound and possibly holding values from its last use.
            try {
                if (holder instanceof TJTitle) {

                    ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getCELE().getICON(), (int) mContext.getResources().getDimension(R.dimen.y80), (int) mContext.getResources().getDimension(R.dimen.y80)), ((TJTitle) holder).userimg, R.mipmap.ico_img);
                    ((TJTitle) holder).name.setText(bean.getCELE().getNAME());
                    ((TJTitle) holder).intfo.setText(bean.getCELE().getINTRO());

                    ((TJTitle) holder).title.setText(bean.getPLANNAME());
                    ((TJTitle) holder).targetincome.setText(bean.getCURRENTINCOME() + "");
                    // Zero counts as non-negative. An income of 0 or 2.5 gets color_ff673e, and
                    // -1.5 gets color_35c553, on both income views.
                    if (bean.getCURRENTINCOME() >= 0) {
                        ((TJTitle) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                        ((TJTitle) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                    } else {
                        ((TJTitle) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                        ((TJTitle) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                    }
                    ((TJTitle) holder).period.setText("投资周期:" + bean.getPERIOD() + "个交易日");
                    ((TJTitle) holder).runningdays.setText("已运行" + bean.getRUNNINGDAYS() + "天");
                    // The plan's STYLE value drives what initReCommend sets on the zhouqit view.
                    initReCommend(((TJTitle) holder).zhouqit, bean.getSTYLE());
                    initUsertypeimge(((TJTitle) holder).styleimg, bean.getCELE().getTYPE());
                    // State 2 shows the badge selected, with the completion time and a
                    // final-income label. States 3 and 4 show it unselected, with the add time and
                    // a current-income label. State 1 hides the badge. Any other state leaves
                    // these views as the recycled row last had them.
                    if (bean.getPLANSTATE() == 2) {
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(true);
                        ((TJTitle) holder).time.setText("达成时间:" + gshTime(bean.getCOMPLETIONTIME()));
                        ((TJTitle) holder).typeTitle.setText("最终收益");
                    } else if (bean.getPLANSTATE() == 3) {

                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(false);
                    } else if (bean.getPLANSTATE() == 4) {

                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.VISIBLE);
                        ((TJTitle) holder).mbimg.setSelected(false);
                    } else if (bean.getPLANSTATE() == 1) {
                        ((TJTitle) holder).typeTitle.setText("当前收益");
                        ((TJTitle) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                        ((TJTitle) holder).mbimg.setVisibility(View.GONE);
                    }
                    // Hidden only inside TaMainActivity. In other screens the visibility is left
                    // as inflated.
                    if (mContext instanceof TaMainActivity) {
                        ((TJTitle) holder).toTaMain.setVisibility(View.GONE);
                    }
                    // toMain gets the CELE user's id and toRecommend gets the plan's id, so the
                    // two tap targets lead to different things.
                    toMain(((TJTitle) holder).toTaMain, mContext, bean.getCELE().getID() + "");
                    toRecommend(mContext, ((TJTitle) holder).itemView, bean.getID() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class TJTitle extends SuperViewHolder {
            @ViewInject(R.id.item_gz_user_img)
            ImageView userimg;
            @ViewInject(R.id.item_gz_user_name)
            TextView name;
            @ViewInject(R.id.item_gz_user_intro)
            TextView intfo;
            @ViewInject(R.id.item_gz_user_style_img)
            ImageView styleimg;

            @ViewInject(R.id.item_ng_targetincome)
            TextView targetincome;
            @ViewInject(R.id.item_ng_period)
            TextView period;
            @ViewInject(R.id.item_ng_grzd)
            View toTaMain;
            @ViewInject(R.id.item_ng_targetincome_1)
            TextView targetincome_1;
            @ViewInject(R.id.item_ng_runningdays)
            TextView runningdays;

            @ViewInject(R.id.item_tj_mb_bg)
            ImageView mbimg;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_zhouqi_x)
            TextView zhouqit;
            @ViewInject(R.id.item_ng_sytype)
            TextView typeTitle;

            public TJTitle(View view) {
                super(view);
                // Fills the @ViewInject fields from the row view. Without it, every view field
                // here stays null and binding fails into the catch.
                x.view().inject(this, view);
            }
        }
    }

}
