/*
 * Shows the user's followed-stock list with live quotes, keeping a local table of followed stocks
 * in step with the server. dataRefresh fetches the followed list, deletes local OptionalEntity
 * rows the server no longer returns, inserts missing ones, then requests quotes for every code and
 * hands them to the adapter. A refresh starts on the first lazy load while visible, on
 * pull-to-refresh, on an EventBus BusEntity of type 50, and on any activity result except 2001.
 * The view is built once and cached in mMainView, and db must be assigned before any refresh runs,
 * because every callback uses it.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.dao.DaoImpl;
import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.http.StockData;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.x.R;
import com.symevex.x.activity.LoadingDialog;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.OptionListAdapter;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.OptionListResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.StockNoEndItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OptionFragment extends LibraryLazyFragment {
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    OptionListAdapter adapter;
    private boolean isloading = false;
    int page = 1;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    @ViewInject(R.id.cont_linear_img_id)
    View layout;

    /**
     * EventBus delivers this on a background thread. The null context means no loading dialog is
     * shown for this refresh.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void stockRefresh(BusEntity bus) {
        if (bus.getType() == 50) {
            dataRefresh(null);
        }
    }

    public LoadingDialog loading = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // db is fetched on every onCreateView and before lazyLoad, which refuses to load while db
        // is null.
        db = DaoImpl.getDaoImpl(getActivity());
        // The layout, injection, EventBus registration and list setup run only the first time;
        // later calls reuse the cached view.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.option_fragment, null);
            x.view().inject(this, mMainView);
            // The guard avoids registering twice, which EventBus rejects by throwing.
            if (!EventBus.getDefault().isRegistered(OptionFragment.this)) {
                EventBus.getDefault().register(OptionFragment.this);
            }
            if (loading == null) {
                loading = new LoadingDialog(getActivity());
                loading.setCanceledOnTouchOutside(false);

            }
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            adapter = new OptionListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            final StockNoEndItemDecoration divider = new StockNoEndItemDecoration.Builder(getActivity()).setVertical(R.dimen.default_divider_line).setColorResource(R.color.color_f3f3f3).build();
            divider.setLeft(R.dimen.appleft, getActivity());
            divider.setRight(R.dimen.appright, getActivity());
            recyclerView.addItemDecoration(divider);
            // The whole list comes back from one request, so there is no paging and only
            // pull-to-refresh is enabled.
            recyclerView.setLoadMoreEnabled(false);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    dataRefresh(null);
                }
            });
            isPrepared = true;
            // This covers the case where the fragment is already visible when its view is first
            // created.
            lazyLoad();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before the fragment returns it again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Passing the activity as context makes this first load show the loading dialog.
        if (isPrepared && isVisible && !mHasLoadedOnce && db != null) {
            dataRefresh(getActivity());
        }
    }

    /**
     * context is only checked against null, to decide whether to show the loading dialog; its
     * value is never used.
     */
    public void dataRefresh(final Context context) {
        XHttp.httpMyStock(new XBaseProgressCallbackImpl<OptionListResult>() {
            @Override
            public void onSuccess(OptionListResult resul) {
                // Stocks unfollowed elsewhere are no longer on the server's list: their local rows
                // are removed, so the other screens no longer show them as followed.
                WhereBuilder gone = WhereBuilder.b();
                // Each returned code adds an ANDed "code <> X" condition, so a list [A, B] gives
                // code<>A AND code<>B, which matches every local row except A and B.
                if (resul.getData() != null && resul.getData().getList() != null)
                    for (OptionListResult.DataBean.ListBean bean : resul.getData().getList()) gone.and("code", "<>", bean.getStockCode());
                try {
                    // Local rows are deleted only for result codes 100 and 101.
                    if (resul.getResult().getCode() == 100 || resul.getResult().getCode() == 101)
                        db.delete(OptionalEntity.class, gone);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Code 101 is handled as an empty list: the empty view is shown, and tapping it
                // opens the stock search.
                if (resul.getResult().getCode() == 101) {
                    recyclerView.setEmptyView(layout);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            BaseAdapter.toSertch(null, getActivity(), "自选股页", 5);
                        }
                    });
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    if (resul.getData().getList() != null && resul.getData().getList().size() != 0) {
                        StringBuffer code = new StringBuffer();
                        for (int i = 0; i < resul.getData().getList().size(); i++) {
                            try {
                                // Each returned stock gets a local row if none exists, so the
                                // table ends up holding exactly the server's list.
                                OptionalEntity entity = db.selector(OptionalEntity.class).where("code", "=", resul.getData().getList().get(i).getStockCode()).findFirst();
                                if (entity == null) {
                                    db.save(new OptionalEntity(StringPars.stockType(resul.getData().getList().get(i).getStockCode()), resul.getData().getList().get(i).getStockCode(), resul.getData().getList().get(i).getStockName(), resul.getData().getList().get(i).getPinYin()));
                                }
                                // Each entry is the stockType prefix followed by the code and a
                                // comma, so two stocks give two comma-ended entries, trailing
                                // comma included.
                                code.append(StringPars.stockType(resul.getData().getList().get(i).getStockCode()) + resul.getData().getList().get(i).getStockCode() + ",");

                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // The append sits in the same try block as the database lookup, so code
                        // stays empty only when every lookup threw DbException.
                        if (!code.toString().isEmpty()) {
                            // The dialog appears only when a context was passed, which is the
                            // first lazy load; later refreshes pass null.
                            if (context != null&&loading!=null&&!loading.isShowing()) {
                                loading.show();
                            }

                            StockData.getSSHQ(code.toString(), new XBaseProgressCallbackImpl<List<StockSSHQEntity>>() {
                                @Override
                                public void onSuccess(List<StockSSHQEntity> ssl) {
                                    super.onSuccess(ssl);
                                    if(loading!=null){
                                        loading.cancel();
                                    }

                                    try {
                                        if (ssl != null && ssl.size() > 0) {
                                            // A null is inserted at index 0, shifting the quotes
                                            // down by one, so refreshComplete receives the count
                                            // including it: 3 quotes give 4.
                                            ssl.add(0, null);
                                            adapter.reFresh(ssl);
                                            recyclerView.refreshComplete(ssl.size());
                                            mLRecyclerViewAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            recyclerView.setEmptyView(layout);
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    BaseAdapter.toSertch(null, getActivity(), "自选股页", 5);
                                }
                            });
                            recyclerView.refreshComplete(0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        recyclerView.setEmptyView(layout);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                BaseAdapter.toSertch(null, getActivity(), "自选股页", 5);
                            }
                        });
                        // The adapter is cleared so quotes from an earlier refresh do not stay
                        // visible under the empty view.
                        adapter.reFresh(new ArrayList<StockSSHQEntity>());

                        recyclerView.refreshComplete(0);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except 2001 triggers a refresh of the list.
        if (resultCode != 2001) {
            dataRefresh(null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the one-time registration in onCreateView; the subscription lasts as
        // long as the fragment, not its view.
        EventBus.getDefault().unregister(OptionFragment.this);

    }
}
