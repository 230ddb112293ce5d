/*
 * Pages are fetched by getData with a shared page counter. onCreateView builds the view and its
 * listeners once, lazyLoad runs the first fetch when the fragment is prepared and visible, and
 * refresh and load-more reset or advance the page before fetching. On success page 1 replaces the
 * adapter contents and later pages append. On failure page 1 shows the empty layout and a later
 * page is stepped back. TaJHListAdapter binds each plan's name, current income, period, running
 * days, style and state into a JHViewHolder.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.RecommendedResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ListNoEndItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the plans returned by httpTASTOCK, a page at a time. The user id and "jh" come from the
 * fragment arguments.
 */
public class TaMainJHFragment extends XLibraryLazyFragment {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.top_title)
    TextView title;
    TaJHListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page of the latest request, starting at 1: refresh sets it to 1, load-more raises it before
     * sending, and onError lowers it for pages above 1.
     */
    private int page = 1;
    /**
     * isPrepared turns true only after the widgets and adapters are built; mHasLoadedOnce keeps
     * lazyLoad from fetching more than once per fragment instance.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside runs only on the first call; later calls reuse mMainView with its
        // loaded rows and listeners.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            x.view().inject(this, mMainView);
            // With a span count of 1, the grid lays out one row per item, like a vertical list.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            adapter = new TaJHListAdapter(getActivity());
            // The wrapper is the adapter the LRecyclerView shows, so the callbacks notify it after
            // each response.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Example: with page 1 shown, load-more sends "2" and the reply is appended.
                    page++;
                    getData(null);
                }
            });
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting to 1 makes the success callback replace the list instead of
                    // appending.
                    page = 1;
                    getData(null);
                }
            });
            // isPrepared has to be set before lazyLoad, otherwise lazyLoad would return without
            // fetching.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view may still hang on the container from an earlier onCreateView; it is
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Only this first load passes the activity as context; refresh and load-more pass null to
        // the progress callback.
        getData(getActivity());
    }

    private void getData(final Context context) {
        XHttp.httpTASTOCK(new XBaseProgressCallbackImpl<RecommendedResult>(context) {

            @Override
            public void onSuccess(RecommendedResult resul) {
                super.onSuccess(resul);
                try {
                    // A null getData() makes this check throw; the catch prints it and the adapter
                    // stays unchanged.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            // This reFresh overload also stores type 1 in the adapter;
                            // Integer.valueOf("1") unboxes to the int 1.
                            adapter.reFresh(resul.getData().getList(),Integer.valueOf("1"));
                        } else {

                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty or null list on page 1 clears the rows and shows the empty
                        // layout at drawable level 8802; on a later page it only marks the list as
                        // having no more items.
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
                // This runs outside the try, so the refresh or load-more state ends even when the
                // adapter update threw. The count is the number of items received, or 0 for a null
                // data object or list.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failure on page 1 shows the empty layout at level 8801, unlike the 8802 of an
                // empty reply; on a later page the rows already shown stay.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Passing 0 ends the refresh or load-more state.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, getArguments().getString("userid") ,getArguments().getString("jh"), "" + page);
    }

    /**
     * Adapter over the plan list beans; listData, addAll and clear come from BaseAdapter, and this
     * class adds a reFresh that also takes a type.
     */
    public class TaJHListAdapter extends BaseAdapter<RecommendedResult.DataBean.ListBean> {

        private int type;

        public TaJHListAdapter(Context context, List<RecommendedResult.DataBean.ListBean> listData) {
            this(context);
            this.listData = listData;
        }

        public TaJHListAdapter(Context context) {
            super(context);
        }

        /**
         * The given list object becomes the adapter's data by assignment, and the previous list is
         * dropped, so later addAll calls act on the list passed here.
         */
        public void reFresh(List<RecommendedResult.DataBean.ListBean> list, int type) {
            this.listData = list;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder is a JHViewHolder built from item_ta_jh_layout, so the instanceof check
            // passes for all rows.
            return new JHViewHolder(layoutInflater.inflate(R.layout.item_ta_jh_layout, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final RecommendedResult.DataBean.ListBean bean = listData.get(position);
            // The try covers all view updates: an exception from a field getter is printed, and
            // the views set before it keep the new values while the rest keep their old ones.
            try {

                if (holder instanceof JHViewHolder) {
                    ((JHViewHolder) holder).title.setText(bean.getPLANNAME());
                    ((JHViewHolder) holder).targetincome.setText(bean.getCURRENTINCOME() + "");
                    // Zero counts as a gain: an income of 0 or more colours both income views
                    // color_ff673e, and a negative one colours them color_35c553.
                    if (bean.getCURRENTINCOME() >= 0) {
                        ((JHViewHolder) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                        ((JHViewHolder) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_ff673e));
                    } else {
                        ((JHViewHolder) holder).targetincome.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                        ((JHViewHolder) holder).targetincome_1.setTextColor(mContext.getResources().getColor(R.color.color_35c553));
                    }
                    ((JHViewHolder) holder).period.setText("投资周期:" + bean.getPERIOD() + "个交易日");
                    ((JHViewHolder) holder).runningdays.setText("已运行" + bean.getRUNNINGDAYS() + "天");
                    initReCommend(((JHViewHolder) holder).zhouqit, bean.getSTYLE());
                    // PLANSTATE picks the badge, time line and label: 2 selects the badge and
                    // shows COMPLETIONTIME; 3 and 4 show it unselected with ADDTIME; 1 hides it.
                    // Any other value sets none of these views, so a recycled holder keeps the
                    // previous row's values.
                    if (bean.getPLANSTATE() == 2) {
                        ((JHViewHolder) holder).mbimg.setVisibility(View.VISIBLE);
                        ((JHViewHolder) holder).mbimg.setSelected(true);
                        ((JHViewHolder) holder).time.setText("达成时间:" + gshTime(bean.getCOMPLETIONTIME()));
                        ((JHViewHolder) holder).typeTitle.setText("最终收益");
                    } else {
                        if (bean.getPLANSTATE() == 3) {
                            ((JHViewHolder) holder).typeTitle.setText("当前收益");
                            ((JHViewHolder) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                            ((JHViewHolder) holder).mbimg.setVisibility(View.VISIBLE);
                            ((JHViewHolder) holder).mbimg.setSelected(false);
                        }else if(bean.getPLANSTATE()==4){
                            ((JHViewHolder) holder).typeTitle.setText("当前收益");
                            ((JHViewHolder) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                            ((JHViewHolder) holder).mbimg.setVisibility(View.VISIBLE);
                            ((JHViewHolder) holder).mbimg.setSelected(false);
                        } else {
                            if (bean.getPLANSTATE() == 1) {
                                ((JHViewHolder) holder).typeTitle.setText("当前收益");
                                ((JHViewHolder) holder).time.setText("发布时间:" + gshTime(bean.getADDTIME()));
                                ((JHViewHolder) holder).mbimg.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The plan ID is turned into a string; for an ID of 12 toRecommend gets "12"
                    // together with the row's itemView.
                    toRecommend(mContext, ((JHViewHolder) holder).itemView, bean.getID() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The constructor fills these fields by xUtils injection from the inflated row, looking
         * each one up by its view id in item_ta_jh_layout.
         */
        public class JHViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_ng_targetincome)
            TextView targetincome;
            @ViewInject(R.id.item_ng_targetincome_1)
            TextView targetincome_1;
            @ViewInject(R.id.item_ng_period)
            TextView period;
            @ViewInject(R.id.item_ng_runningdays)
            TextView runningdays;
            @ViewInject(R.id.item_gz_zhouqi_x)
            TextView zhouqit;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_tj_mb_bg)
            ImageView mbimg;
            @ViewInject(R.id.item_ng_sytype)
            TextView typeTitle;

            public JHViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
    }
}
