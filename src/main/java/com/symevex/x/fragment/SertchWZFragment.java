/*
 * Shows paged search results for the text in SertchActivity's shared search box, choosing among
 * four XHttp search requests by SertchActivity.sertchType: 1, 3, 4 or 9. onCreateView builds and
 * caches the list once, picking its divider by the search type at that moment, and then calls
 * lazyLoad. lazyLoad wires the IME search key and the search button to getData and runs the first
 * search. Each request's callbacks replace the rows when page is 1 and append them for later
 * pages. The shared page field is raised by load-more and lowered again on failure. No text
 * watcher is set here, so typing alone sends no request.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.symevex.x.R;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.adapter.SertchListAdapter;
import com.symevex.x.entity.CelePageResult;
import com.symevex.x.entity.TaColumnResult;
import com.symevex.x.entity.TaViewPointResult;
import com.symevex.x.entity.TaWDResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.SertchNoOneItemDecoration;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Per-instance list state lives here, while the query, search type, source value and search
 * controls are statics of SertchActivity shared with other fragments.
 */
public class SertchWZFragment extends XLibraryLazyFragment {
    //灵活的支持自定义修改添加 Decoration
    SertchNoOneItemDecoration divider;
    /**
     * Filled by x.view().inject in onCreateView and null before that.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * On page 1, conImg and conImglayout form the empty view: drawable level 8802 after an empty
     * result and 8801 after a failed request.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * Becomes true once the view and adapter exist; lazyLoad returns early until then.
     */
    protected boolean isPrepared;
    /**
     * Set by the first full run of lazyLoad and never cleared in this class, so listeners and the
     * first search are set up once per instance.
     */
    protected boolean mHasLoadedOnce;
    /**
     * 1-based page of the pending or last request. User searches and refresh set it to 1,
     * load-more raises it, and a failure or an empty query lowers it again.
     */
    private int page = 1;
    SertchListAdapter adapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Called by pull-to-refresh and by onActivityResult; page 1 makes the callbacks replace the
     * rows.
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
            // Must come before the setup below, which uses the injected views.
            x.view().inject(this, mMainView);

            // A one-column grid lays the rows out as a single vertical list.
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

            // The list sees only the wrapper, so the callbacks refresh it through
            // mLRecyclerViewAdapter after changing adapter.
            adapter = new SertchListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            // sertchType is read only here, when the view is first built. Type 3 gets a y1 divider
            // inset by appleft and appright; any other type gets a y20 divider with no padding
            // set.
            if(SertchActivity.sertchType==3){
                divider = new SertchNoOneItemDecoration.Builder(getActivity())
                        .setHeight(R.dimen.y1)
                        .setLeftPadding(R.dimen.appleft)
                        .setRightPadding(R.dimen.appright)
                        .setColorResource(R.color.color_f3f3f3)
                        .build();
            }else {


                divider = new SertchNoOneItemDecoration.Builder(getActivity())
                        .setHeight(R.dimen.y20)
                        .setColorResource(R.color.color_f3f3f3)
                        .build();
            }
            recyclerView.addItemDecoration(divider);
            // Replaces any editor listener already on the shared box, so only the most recent
            // fragment's handler runs on the search key.
            SertchActivity.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the IME search action is consumed; other actions return false and keep
                    // their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        getData(getActivity());
                        return true;
                    }
                    return false;
                }
            });


            // lazyLoad's guard needs isPrepared true and isVisible from the base class; if the
            // fragment is not visible at this point, nothing loads on this call.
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

        // Any failing condition skips all setup, so the body runs at most once for each instance.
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
            // The button's listener is replaced, so it searches for whichever fragment last ran
            // this setup.
            SertchActivity.sbut.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Passes the click to the GrowingIO agent before searching.
                    VdsAgent.onClick(this, view);
                    getData(getActivity());
                }
            });

            // The first search counts as user-started, so it begins at page 1 and passes the
            // activity to the callback.
            getData(getActivity());
        }
    }


    /**
     * Sends one request for the current query and page. context is the activity for user-started
     * searches and null for refresh and load-more; it is passed to each callback's constructor.
     */
    private void getData(Context context) {
        // A user-started search (context given) starts again from page 1.
        if (context != null) page = 1;
        // An empty query sends no request and leaves the list as it is; a refresh or load-more
        // ends and a raised page goes back.
        if (!SertchActivity.edit.getText().toString().isEmpty()) {
            // Each handled type sends the trimmed query, the page as a string and
            // SertchActivity.source; a type other than 1, 3, 4 or 9 sends no request.
            switch (SertchActivity.sertchType) {

                case 1:
                    // Type 1: the response's data list is GD entries, and page 1 gets a new GD
                    // with MODULEID 101 at index 0.
                    XHttp.httpSEARCHCOLUMN(new XBaseProgressCallbackImpl<TaColumnResult>(context) {
                        @Override
                        public void onSuccess(TaColumnResult resul) {
                            super.onSuccess(resul);
                            try {
                                // Both the data wrapper and its list are checked, so a missing
                                // data object counts as no results, like an empty list.
                                if (resul.getData() != null && resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                                    // On page 1 the extra entry goes first and reFresh gets the
                                    // whole list; later pages are appended with addAll and get no
                                    // extra entry.
                                    if (page == 1) {
                                        GD header = new GD();
                                        header.setMODULEID(101);
                                        resul.getData().getList().add(0, header);
                                        adapter.reFresh(resul.getData().getList());
                                    } else {

                                        adapter.addAll(resul.getData().getList());
                                    }
                                } else {
                                    // An empty first page clears the rows and shows the empty
                                    // view; an empty later page marks the list as having no more
                                    // pages.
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
                            // Read after the insert, so a first page of 10 rows reports 11; a null
                            // data object or list reports 0.
                            recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);

                            // A failed first page shows the empty view but keeps the rows already
                            // in the adapter.
                            if (page == 1) {
                                conImg.getDrawable().setLevel(8801);
                                recyclerView.setEmptyView(conImglayout);
                            }
                            // The failed page is asked for again by the next load-more.
                            if (page > 1) page--;
                            recyclerView.refreshComplete(0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }, SertchActivity.edit.getText().toString().trim(), ""+page, SertchActivity.source);
                    break;
                case 3:
                    // Type 3 follows the same flow, but the rows and the extra first entry are
                    // CeleBean, the entry having ID 909.
                    XHttp.httpSEARCHCELE(new XBaseProgressCallbackImpl<CelePageResult>(context) {
                        @Override
                        public void onSuccess(CelePageResult resul) {
                            super.onSuccess(resul);
                            try {
                                if (resul.getData() != null && resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        CeleBean header = new CeleBean();
                                        header.setID(909);
                                        resul.getData().getList().add(0, header);
                                        adapter.reFresh(resul.getData().getList());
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
                            // As in type 1, the count on page 1 includes the inserted CeleBean.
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
                            recyclerView.refreshComplete(0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }, SertchActivity.edit.getText().toString().trim(), ""+page, SertchActivity.source);
                    break;

                case 4:
                    // Type 4 uses GD rows again, with MODULEID 404 on the extra first entry.
                    XHttp.httpSEARCHQA(new XBaseProgressCallbackImpl<TaWDResult>(context) {
                        @Override
                        public void onSuccess(TaWDResult resul) {
                            super.onSuccess(resul);
                            try {
                                if (resul.getData() != null && resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        GD header = new GD();
                                        header.setMODULEID(404);
                                        resul.getData().getList().add(0, header);
                                        adapter.reFresh(resul.getData().getList());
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
                            // On page 1 this count also includes the inserted GD.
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
                            recyclerView.refreshComplete(0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }, SertchActivity.edit.getText().toString().trim(), ""+page, SertchActivity.source);
                    break;

                case 9:
                    // Type 9 puts a GD with MODULEID 909 first, the same number type 3 uses for
                    // its CeleBean ID.
                    XHttp.httpSEARCHVIEWPOINT(new XBaseProgressCallbackImpl<TaViewPointResult>(context) {
                        @Override
                        public void onSuccess(TaViewPointResult resul) {
                            super.onSuccess(resul);
                            try {
                                if (resul.getData() != null && resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        GD header = new GD();
                                        header.setMODULEID(909);
                                        resul.getData().getList().add(0, header);
                                        adapter.reFresh(resul.getData().getList());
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
                            // On page 1 this count includes the inserted GD too.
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
                            recyclerView.refreshComplete(0);
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }, SertchActivity.edit.getText().toString().trim(), ""+page, SertchActivity.source);
                    break;

            }
        } else {
            // With an empty query nothing is sent; page goes back down and the refresh or
            // load-more indicator ends.
            if (page > 1) page--;
            recyclerView.refreshComplete(0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads page 1 with the current query; 2001 leaves the
        // list unchanged.
        if (resultCode != 2001) {
            onRefreshListener.onRefresh();
        }

    }
}
