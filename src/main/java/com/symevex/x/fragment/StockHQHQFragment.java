/*
 * Shows a two-column market quote grid for the stockType argument. The grid holds optional
 * real-time index quotes, then a rising-order ranking (OrderType 1) and a falling-order ranking
 * (OrderType 0), all collected into one shared StockHqListEntity. getHH picks the chain by
 * stockType: types 1, 4, 13, 15 and 16 first request index quotes, and their sshq callback then
 * starts getZF; types 0 and 3 go straight to getZF. getZF chains into getZD, which closes the
 * loading dialog, refreshes the adapter and ends the refresh. EventBus events of type 70 or 71
 * enlarge the rising or falling list by one page. The fragment registers for them in lazyLoad and
 * unregisters in onInvisible and onDestroy.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.webstock.http.Network;
import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.webstock.stock.iinterf.IHQBJ;
import com.symevex.webstock.stock.iinterf.ISSHQ;
import com.symevex.x.R;
import com.symevex.x.activity.LoadingDialog;
import com.symevex.x.adapter.StockHQListAdapter;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.StockHqListEntity;
import com.symevex.x.viewholder.StockGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;


public class StockHQHQFragment extends LibraryLazyFragment implements ISSHQ {

    StockHQListAdapter adapter;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Holds -22 until onCreateView reads the stockType argument. That value matches no case in
     * getHH.
     */
    int stockType = -22;
    /**
     * Holds all three lists. Every network callback writes into this one object before the adapter
     * is refreshed.
     */
    StockHqListEntity listData = new StockHqListEntity();

    public LoadingDialog loading = null;
    /**
     * zfstart and dfstart count the extra pages for the rising and falling lists. Requests always
     * start at index 0, and the page size grows to hqlistPageSize * (n + 1). For example, a count
     * of 2 asks for 30 rows.
     */
    int zfstart = 0, dfstart = 0;
    int hqlistPageSize = 10;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs on a background thread. The counter is raised before the request is built, so the first
     * event takes zfstart from 0 to 1 and asks for 20 rows.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventThread(BusEntity bus) {
        if (bus.getType() == 70)
        {
            zfstart++;
            RequestParams params = new RequestParams();
            // The stock type is read from the fragment arguments on each request, not from the
            // stockType field.
            params.addQueryStringParameter("stocktype", getArguments().getInt("stockType") + "");
            params.addQueryStringParameter("OrderKey", "5014");
            params.addQueryStringParameter("OrderType", "1");
            if (zfstart == 0) {
                params.addQueryStringParameter("StartIndex", "0");
                params.addQueryStringParameter("PageSize", hqlistPageSize + "");
            } else {
                params.addQueryStringParameter("StartIndex", "0");
                params.addQueryStringParameter("PageSize", (hqlistPageSize * zfstart + hqlistPageSize) + "");
            }
            // Replaces the rising list only when the response is non-empty, then hands the whole
            // holder to the adapter. Any exception is printed and swallowed.
            Network.getInstance().getHQBJPSJJK(params, new IHQBJ() {
                @Override
                public void hqbj(ArrayList<StockHQBJEntity> listdarta) {
                    try {
                        if (listdarta != null && listdarta.size() > 0) {
                            listData.setHqbjZF(listdarta);
                        }
                        adapter.reFresh(listData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);
        } else if (bus.getType() == 71)
        {

            // Mirrors the branch above for the falling list, using dfstart and OrderType 0.
            dfstart++;
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("stocktype", getArguments().getInt("stockType") + "");
            params.addQueryStringParameter("OrderKey", "5014");
            params.addQueryStringParameter("OrderType", "0");
            if (dfstart == 0) {
                params.addQueryStringParameter("StartIndex", "0");
                params.addQueryStringParameter("PageSize", hqlistPageSize + "");
            } else {
                params.addQueryStringParameter("StartIndex", "0");
                params.addQueryStringParameter("PageSize", (hqlistPageSize * dfstart + hqlistPageSize) + "");
            }
            Network.getInstance().getHQBJPSJJK(params, new IHQBJ() {
                @Override
                public void hqbj(ArrayList<StockHQBJEntity> listdarta) {
                    try {
                        if (listdarta != null && listdarta.size() > 0) {
                            listData.setHqbjDF(listdarta);
                        }
                        adapter.reFresh(listData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.stock_hq_type_layout, null);
            x.view().inject(this, mMainView);
            // The dialog is created once per fragment and cannot be dismissed by touching outside
            // it.
            if (loading == null) {
                loading = new LoadingDialog(getActivity());
                loading.setCanceledOnTouchOutside(false);
            }
            stockType = getArguments().getInt("stockType");
            {
                adapter = new StockHQListAdapter(getActivity());
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                recyclerView.setAdapter(mLRecyclerViewAdapter);

                // Load-more is off, so the rankings grow only through EventBus events.
                recyclerView.setLoadMoreEnabled(false);
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(manager);
                adapter = new StockHQListAdapter(getActivity());
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                recyclerView.setAdapter(mLRecyclerViewAdapter);
                // The divider gets the stockNumber argument as its type count.
                StockGridItemDecoration mDivider = new StockGridItemDecoration.Builder(getActivity())
                        .setHorizontal(R.dimen.default_divider_padding)
                        .setVertical(R.dimen.default_divider_line)
                        .setColorResource(R.color.color_f3f3f3).build();
                mDivider.setTypeNumber(getArguments().getInt("stockNumber"));
                recyclerView.addItemDecoration(mDivider);
                // With stockNumber 4, positions 0 to 3 take one span each (two per row) and later
                // positions take the full width. With 2, positions 0 and 1 share a row. Any other
                // value makes every row full width. For example, stockNumber 4 at position 5 gives
                // 2.
                mLRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                        return getArguments().getInt("stockNumber") == 4 ? position > 3 ? 2 : 1 :
                                getArguments().getInt("stockNumber") == 2 ? position > 1 ? 2 : 1 : 2;
                    }
                });
                // A refresh shrinks both rankings back to one page. It passes a null context, so
                // no loading dialog appears.
                recyclerView.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        zfstart = 0;
                        dfstart = 0;
                        getHH(null);
                    }
                });
            }
            // Must be set before lazyLoad, or its guard returns early.
            isPrepared = true;
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    protected void lazyLoad() {
        // Returns early unless the view is built and the fragment visible, or when mHasLoadedOnce
        // is set.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        // The check avoids registering twice, since EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        getHH(getActivity());
    }

    /**
     * Cancels any pending request held by the base class and stops receiving ranking events while
     * hidden. lazyLoad registers again the next time the fragment becomes visible.
     */
    @Override
    protected void onInvisible() {
        if (cancelable != null)
            cancelable.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is shown only for a non-null context and only if it is not already showing.
     * getZD's callback cancels it.
     */
    private void getHH(Context context) {
        if (context != null)
            if (loading != null && !loading.isShowing())
                loading.show();
        // Any stockType not listed here starts no request.
        switch (stockType) {
            case 0:
                getZF(null, false);
                break;
            case 3:
                getZF(null, false);
                break;
            case 1:
                // Passes this fragment as the ISSHQ callback, so the quotes arrive in sshq.
                Network.getInstance().getSSHQ("SH1A0001,SZ399300", this, 0);
                break;
            case 4:
                Network.getInstance().getSSHQ("SZ399001,SZ399005,SZ399006,SZ399300", this, 0);
                break;
            case 13:
                Network.getInstance().getSSHQ("SH1A0001,SZ399001,SZ399005,SZ399006", this, 0);
                break;
            case 15:
                Network.getInstance().getSSHQ("SZ399001,SZ399005", this, 0);
                break;
            case 16:
                Network.getInstance().getSSHQ("SH1A0001,SZ399001,SZ399005,SZ399006", this, 0);
                break;
        }
    }

    /**
     * Stores the quotes only when the list is non-null. It then starts getZF whether or not
     * storing threw, so the rankings load even if the quote step fails.
     */
    @Override
    public void sshq(List<StockSSHQEntity> listdarta) {
        try {
            if (listdarta != null)
                listData.setSshq(listdarta);
            getZF(null, false);
        } catch (Exception e) {
            e.printStackTrace();
            getZF(null, false);
        }
    }

    /**
     * Builds the rising-order request with the same paging rule as the event handler. On a
     * non-empty response it stores the list. Either way it then chains into getZD, so a null or
     * empty response keeps the previous rising list.
     */
    private void getZF(Context context, boolean isclick) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("stocktype", getArguments().getInt("stockType") + "");
        params.addQueryStringParameter("OrderKey", "5014");
        params.addQueryStringParameter("OrderType", "1");
        if (zfstart == 0) {
            params.addQueryStringParameter("StartIndex", "0");
            params.addQueryStringParameter("PageSize", hqlistPageSize + "");
        } else {
            params.addQueryStringParameter("StartIndex", "0");
            params.addQueryStringParameter("PageSize", (hqlistPageSize * zfstart + hqlistPageSize) + "");
        }
        Network.getInstance().getHQBJPSJJK(params, new IHQBJ() {
            @Override
            public void hqbj(ArrayList<StockHQBJEntity> listdarta) {
                try {
                    if (listdarta != null && listdarta.size() > 0) {
                        listData.setHqbjZF(listdarta);
                    }
                    getZD(null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * The last step of each load chain. It cancels the dialog first, so the dialog closes even
     * when a later step throws.
     */
    private void getZD(Context context, boolean isclick) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("stocktype", getArguments().getInt("stockType") + "");
        params.addQueryStringParameter("OrderKey", "5014");
        params.addQueryStringParameter("OrderType", "0");
        if (dfstart == 0) {
            params.addQueryStringParameter("StartIndex", "0");
            params.addQueryStringParameter("PageSize", hqlistPageSize + "");
        } else {
            params.addQueryStringParameter("StartIndex", "0");
            params.addQueryStringParameter("PageSize", (hqlistPageSize * dfstart + hqlistPageSize) + "");
        }
        Network.getInstance().getHQBJPSJJK(params, new IHQBJ() {
            @Override
            public void hqbj(ArrayList<StockHQBJEntity> listdarta) {
                try {
                    if (loading != null)
                        loading.cancel();
                    if (listdarta != null && listdarta.size() > 0) {
                        listData.setHqbjDF(listdarta);
                    }
                    adapter.reFresh(listData);
                    // Reports the quote count plus each ranking's size plus 2. For example, 2
                    // quotes and rankings of 10 and 10 give 2 + 10 + 2 + 10 + 2 = 26. A null list
                    // from any getter throws, and the catch block only cancels the dialog.
                    recyclerView.refreshComplete(listData.getSshq().size() + listData.getHqbjZF().size() + 2 + listData.getHqbjDF().size() + 2);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loading != null)
                        loading.cancel();
                }
            }
        }, 0);
    }

    /**
     * Unregisters again on destroy, in case the fragment is destroyed without first becoming
     * invisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
