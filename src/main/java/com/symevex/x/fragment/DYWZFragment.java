/*
 * Shows a paged list of subscribed items in a single-column LRecyclerView that wraps a
 * FindWZListAdapter, fetched with XHttp.httpMYSUBSCRIBE using the fragment's "model" argument. The
 * view is built once and reused. The first request waits until lazyLoad finds the view prepared
 * and visible. Pull-to-refresh, load-more and onActivityResult all share the page field, and the
 * callbacks read it to decide whether results replace or extend the list and whether an empty
 * reply shows the empty view or stops paging.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.FindWZListAdapter;
import com.symevex.x.entity.DYSCResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订阅文章列表
 */

public class DYWZFragment extends XLibraryLazyFragment {

    /**
     * These views are injected by xUtils from mMainView in onCreateView and stay null until that
     * inject call has run.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * The list is given the LRecyclerViewAdapter wrapper rather than adapter, so the callbacks
     * send change notifications to the wrapper after editing adapter's data.
     */
    FindWZListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * This is the 1-based page number, sent as a string with each request; the listeners set or
     * advance it and onError steps it back.
     */
    private  int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view skips this setup and keeps the
        // same adapter, listeners and rows.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_recyclerview, null);
            x.view().inject(this,mMainView);
            // With a span count of 1, the grid behaves as a plain vertical list.
            GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
            recyclerView.setLayoutManager(manager);
            adapter=new FindWZListAdapter(getActivity());
            mLRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page=1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // page is advanced before the request is sent, and onError steps it back.
                    page+=1;
                    getData(null);
                }
            });
            // isPrepared must be true before lazyLoad runs, or its guard returns at once and
            // nothing loads.
            isPrepared=true;
            lazyLoad();
        }
        // The reused view may still be attached to its previous parent, and Android refuses to add
        // a view that already has one, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) parent.removeView(mMainView);
        return mMainView;
    }

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    @Override
    protected void lazyLoad() {
        // mHasLoadedOnce is set only in onSuccess, so after a failed first load a later lazyLoad
        // call requests again.
        if (!isPrepared || !isVisible || mHasLoadedOnce) return;
        getData(getActivity());
    }

    /**
     * Only the lazy first load passes the activity to the callback; refresh, load-more and reload
     * pass null.
     */
    private void getData(Context cont) {
        XHttp.httpMYSUBSCRIBE(new XBaseProgressCallbackImpl<DYSCResult>(cont){
            @Override
            public void onSuccess(DYSCResult resul) {
                super.onSuccess(resul);
                mHasLoadedOnce=true;
                try{
                if(resul.getData().getList()!=null&&resul.getData().getList().size()>0){
                    // When "model" is 8, every item is stamped with MODULEID 8 before it reaches
                    // the adapter; if the argument is missing, the parse throws and the catch
                    // below leaves the adapter unchanged.
                    if(Integer.valueOf(""+getArguments().get("model"))==8){
                        for (int i = 0; i <resul.getData().getList().size() ; i++) {
                            resul.getData().getList().get(i).setMODULEID(8);
                        }
                    }
                    // Page 1 replaces the rows and later pages append, so a refresh discards
                    // everything loaded before.
                    if(page==1){
                    adapter.setDataList(resul.getData().getList());
                    }else{
                        adapter.addAll(resul.getData().getList());
                    }
                } else {
                    // An empty first page clears the rows and shows the empty view at drawable
                    // level 8802; an empty later page only marks the list as having no more.
                    if(page==1){
                        adapter.clear();
                        recyclerView.setEmptyView(conImglayout);
                        conImg.getDrawable().setLevel(8802);
                    }else {
                        recyclerView.setNoMore(true);
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This runs after the catch, so the loading indicator stops even when handling
                // threw; it receives the number of items received, or 0 if data or list is null.
                recyclerView.refreshComplete(resul.getData()==null||resul.getData().getList()==null?0:resul.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page shows the empty view, at level 8801; a failed later
                // page keeps the rows already shown.
                if(page==1){
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if(page>1) page--;
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        },""+page,""+getArguments().get("model"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads the list from page 1.
        if(resultCode!=2001){
            page=1;
            getData(null);
        }
    }
}
