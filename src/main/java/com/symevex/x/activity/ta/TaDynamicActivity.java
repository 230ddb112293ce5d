/*
 * Shows a paged list fetched with httpTADYNAMIC for the user in the "userid" extra.
 * Pull-to-refresh, load-more, a returned result and a homeGZ broadcast all go through getData and
 * share one page counter with its callback. Refresh, results and broadcasts reset the counter to
 * 1, load-more raises it first, and a failed later page lowers it again. Page 1 replaces the rows
 * and later pages append. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.symevex.x.activity.ta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.adapter.DynamicListAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.TaDynamicResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ListNoEndItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ta_dynamic)
public class TaDynamicActivity extends BaseActivity {
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    DynamicListAdapter adapter = null;
    int page = 1;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the homeGZ receiver before the first load. onDestroy must unregister it to
        // match.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XApplication.homeGZ);
        registerReceiver(myReceiver, intentFilter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DynamicListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setPadding(R.dimen.appleft)
                .setHeight(R.dimen.default_divider_line)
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
                // Raised before the request so the callback sees the page that was asked for.
                // onError undoes this on failure.
                page++;
                getData(null);
            }
        });
        // Only this first load passes the activity as the callback's context. Later loads pass
        // null.
        getData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads the list from page 1.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    private void getData(Context context) {
        XHttp.httpTADYNAMIC(new XBaseProgressCallbackImpl<TaDynamicResult>(context) {
            @Override
            public void onSuccess(TaDynamicResult result) {
                super.onSuccess(result);

                try {
                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                         recyclerView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the rows through setDataList, while later pages append.
                        if (page == 1) {
                            adapter.setDataList(result.getData().getList());
                        } else {
                            adapter.addAll(result.getData().getList());
                        }
                    } else {
                        // An empty first page clears the rows and shows the empty view with level
                        // 8802. An empty later page changes nothing here.
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try so the loading state always ends. The count is the
                // number of items received, or 0 for a null data object or list.
                recyclerView.refreshComplete(result.getData() != null && result.getData().getList() != null ? result.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page shows the empty view, with drawable level 8801.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, getIntent().getStringExtra("userid"), page + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Reloads from page 1 for each broadcast whose action matches homeGZ, ignoring case.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(XApplication.homeGZ)) {
                page = 1;
                getData(null);
            }
        }
    };
}
