/*
 * Shows search results for the text in SertchActivity's shared search box as a pull-to-refresh,
 * load-more list, one page per request. onCreateView builds the list once and caches it in
 * mMainView. lazyLoad then wires the box's IME search key, a text watcher and the search button to
 * getData, and runs the first search. getData reads the query and SertchActivity.sertchType and
 * sends one of two StockData requests. Its callbacks replace the rows when page is 1 and append
 * them otherwise. The page field is shared by refresh, load-more, the watcher and the callbacks,
 * so its value when a response arrives decides where the rows go.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.util.XStringPars;
import com.symevex.webstock.http.StockData;
import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.x.R;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.adapter.SertchListAdapter;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.view.SertchNoOneItemDecoration;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Per-instance list state lives here, while the query, search type and search controls are statics
 * of SertchActivity that other fragments also set listeners on.
 */
public class SertchGPFragment extends XLibraryLazyFragment {
    //灵活的支持自定义修改添加 Decoration
    SertchNoOneItemDecoration divider;
    /**
     * Filled by x.view().inject in onCreateView; these stay null until then.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * On page 1, conImg and conImglayout are shown as the list's empty view, with drawable level
     * 8802 for an empty result and 8801 for a failed request.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * Set once the view and adapter exist; lazyLoad returns early until then.
     */
    protected boolean isPrepared;
    /**
     * Set by the first full run of lazyLoad and never cleared in this class, so the listeners and
     * first search are set up once per instance.
     */
    protected boolean mHasLoadedOnce;
    /**
     * 1-based page of the pending or last request: refresh, new text and user searches set it to
     * 1, load-more raises it, and failures or an empty query lower it again.
     */
    private int page = 1;
    SertchListAdapter adapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Used both by pull-to-refresh and by onActivityResult; resetting to page 1 makes the
     * callbacks replace the rows instead of appending.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {

            page = 1;
            getData(null);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mMainView comes from the base class; when it is already set, the earlier view, adapter
        // and listeners are reused and only the reparenting below runs.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.sertch_type_layout, null);
            // Must run before anything below, which uses recyclerView, conImg and conImglayout.
            x.view().inject(this, mMainView);

            // A grid with one column lays the rows out as a single vertical list.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            recyclerView.setOnRefreshListener(onRefreshListener);

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // page is raised before the request. The callbacks read the field when the
                    // response arrives, not when it was sent. A failed load-more lowers it again,
                    // so the next load-more asks for the same page.
                    page++;
                    getData(null);
                }
            });


            // One divider height of y1, inset by appleft and appright, in color f3f3f3.
            divider = new SertchNoOneItemDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y1)
                    .setLeftPadding(R.dimen.appleft)
                    .setRightPadding(R.dimen.appright)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);

            // The wrapper is what the list sees, so each callback calls notifyDataSetChanged on
            // mLRecyclerViewAdapter after changing adapter.
            adapter = new SertchListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            // setOnEditorActionListener replaces any earlier listener on the shared box, so the
            // last fragment to set it receives the search key.
            SertchActivity.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the IME search action is consumed; returning false lets other actions
                    // keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        getData(getActivity());
                        return true;
                    }
                    return false;
                }
            });


            // isPrepared has to be true before this lazyLoad call, and its guard also needs
            // isVisible from the base class; if that is false here, nothing loads now.
            isPrepared = true;
            lazyLoad();

        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }

        return mMainView;
    }

    @Override
    protected void lazyLoad() {

        // Any one of the three conditions skips the whole setup, so it runs at most once for each
        // instance.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {

            return;
        } else {
            mHasLoadedOnce = true;

            SertchActivity.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        getData(getActivity());
                        return true;
                    }
                    return false;
                }
            });

            // addTextChangedListener adds a watcher rather than replacing one. Each pass through
            // this branch adds another watcher, and every edit then calls getData once per
            // watcher. Each edit is a new query, so it starts from page 1.
            SertchActivity.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    page = 1;
                    getData(null);
                }
            });
            // The click listener is replaced, not added, so the button searches for whichever
            // fragment ran lazyLoad last.
            SertchActivity.sbut.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Passes the click to the GrowingIO agent before searching.
                    VdsAgent.onClick(this, view);
                    getData(getActivity());
                }
            });

            // The first search is user-started, so it starts at page 1 with the activity as
            // context.
            getData(getActivity());
        }
    }


    /**
     * context is given by the user-started searches (the activity) and null otherwise.
     */
    private void getData(Context context) {
        // A user-started search (context given) starts again from page 1.
        if (context != null) page = 1;
        // An empty query sends no request and leaves the list as it is; a refresh or load-more
        // ends and a raised page goes back.
        if (!SertchActivity.edit.getText().toString().isEmpty()) {
            // Only sertchType 5 is handled; for any other value no request is sent.
            switch (SertchActivity.sertchType) {
                case 5:
                    // A query that XStringPars.isNumeric accepts goes to getSertchStockList, other
                    // text to getSertchStockListJC. Both get the trimmed query, the page as a
                    // string and "20", and have the same callbacks.
                    if(XStringPars.isNumeric(SertchActivity.edit.getText().toString())) {
                        StockData.getSertchStockList(new XBaseProgressCallbackImpl<SertchStockResult>() {
                            @Override
                            public void onSuccess(SertchStockResult resul) {
                                super.onSuccess(resul);
                                try {
                                    // A null list and an empty list are both treated as no
                                    // results.
                                    if (resul.getList() != null && resul.getList().size() > 0) {
                                        // On page 1 a new ListBean with only its id set to "505"
                                        // goes to index 0, and reFresh gets the whole list. Later
                                        // pages are appended with addAll and get no such entry.
                                        if (page == 1) {
                                            SertchStockResult.ListBean header = new SertchStockResult.ListBean();
                                            header.setId("505");
                                            resul.getList().add(0, header);
                                            adapter.reFresh(resul.getList());
                                        } else {

                                            adapter.addAll(resul.getList());
                                        }
                                    } else {
                                        // An empty first page clears the rows and shows the empty
                                        // view; an empty later page marks the list as having no
                                        // more pages.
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
                                // The size is read after the extra entry was inserted, so a first
                                // page of 20 rows reports 21; a null list reports 0.
                                recyclerView.refreshComplete(resul.getList() != null ? resul.getList().size() : 0);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);

                                // A failed first page shows the empty view but leaves the rows
                                // already in the adapter.
                                if (page == 1) {
                                    conImg.getDrawable().setLevel(8801);
                                    recyclerView.setEmptyView(conImglayout);
                                }
                                // The failed page is asked for again by the next load-more.
                                if (page > 1) page--;
                                recyclerView.refreshComplete(0);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }, SertchActivity.edit.getText().toString().trim(), "" + page, "20");
                    }else{
                        // Same result handling as the numeric branch above; only the request
                        // differs.
                        StockData.getSertchStockListJC(new XBaseProgressCallbackImpl<SertchStockResult>() {
                            @Override
                            public void onSuccess(SertchStockResult resul) {
                                super.onSuccess(resul);
                                try {
                                    if (resul.getList() != null && resul.getList().size() > 0) {
                                        if (page == 1) {
                                            SertchStockResult.ListBean header = new SertchStockResult.ListBean();
                                            header.setId("505");
                                            resul.getList().add(0, header);
                                            adapter.reFresh(resul.getList());
                                        } else {

                                            adapter.addAll(resul.getList());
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
                                // As above, the count includes the extra first entry on page 1.
                                recyclerView.refreshComplete(resul.getList() != null ? resul.getList().size() : 0);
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
                                recyclerView.refreshComplete(0);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }, SertchActivity.edit.getText().toString().trim(), "" + page, "20");
                    }
                    break;
            }
        } else {
            if (page > 1) page--;
            recyclerView.refreshComplete(0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads page 1 with the current query; 2001 leaves the
        // list as it is.
        if (resultCode != 2001) {
            onRefreshListener.onRefresh();
        }

    }
}
