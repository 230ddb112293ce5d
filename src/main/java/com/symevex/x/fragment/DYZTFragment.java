/*
 * Shows a paged list from XHttp.httpMYSUBSCRIBEZTou, with pull-to-refresh and load-more, and sends
 * the fragment argument "model" with each request. onCreateView builds the view and listeners once
 * and caches them in mMainView. Refresh resets page to 1 and load-more increments it, and both
 * call getData. Its callback replaces the adapter's list for page 1 and appends for later pages.
 * lazyLoad starts the first fetch only when the view is prepared and visible, and mHasLoadedOnce,
 * set in onSuccess, stops that first fetch from repeating. An empty or failed first page shows the
 * conImglayout empty view.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.util.XActivityUtils;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.DYZTResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.ZTViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DYZTFragment extends XLibraryLazyFragment {

    /**
     * isPrepared becomes true only after the views and listeners exist, so lazyLoad cannot reach
     * getData with null views. mHasLoadedOnce is set only in onSuccess, so a failed first load
     * lets a later lazyLoad try again.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    ZTListAdapter adapter;
    /**
     * 1-based page number sent as a string with each request.
     */
    private int page=1;

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse mMainView, so the adapter and listeners are created only once per
        // fragment instance.
        if (mMainView == null)
        {
            mMainView = inflater.inflate(R.layout.fragment_recyclerview,null);
            // The @ViewInject fields stay null until this injection runs, so it must come before
            // any use of recyclerView, conImglayout or conImg.
            x.view().inject(this,mMainView);

            // A span count of 1 lays the items out as a single column.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);

            adapter = new ZTListAdapter(getActivity());
            // The wrapper lets LRecyclerView add its refresh header and load-more footer. That is
            // why notifyDataSetChanged is called on the wrapper, not on adapter.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page=1;
                    // Refresh and load-more pass null as the callback context, while lazyLoad
                    // passes the activity.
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
            isPrepared = true;
            lazyLoad();
        }

        // A cached view can still be attached to the container from an earlier creation. Removing
        // it avoids the IllegalStateException Android throws when a child that already has a
        // parent is added again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null)
        {
            parent.removeView(mMainView);
        }

        return mMainView;
    }

    @Override
    protected void lazyLoad()
    {
        if(!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }
        getData(getActivity());
    }

    /**
     * context only reaches the callback constructor. The page and the "model" argument go out as
     * strings, e.g. page 3 and model 8 become "3" and "8".
     */
    private void getData(Context context) {

        XHttp.httpMYSUBSCRIBEZTou(new XBaseProgressCallbackImpl<DYZTResult>(context) {
            @Override
            public void onSuccess(DYZTResult resul) {
                super.onSuccess(resul);

                // Set before the list is parsed, so even an empty or unparseable response stops
                // lazyLoad from fetching again.
                mHasLoadedOnce=true;

                // Any exception while applying the list is caught, so refreshComplete and
                // notifyDataSetChanged below still run.
                try {
                    if (resul.getData().getList() !=null&&resul.getData().getList().size()>0) {

                       // The argument is concatenated with "" and parsed. A missing or non-numeric
                       // value throws NumberFormatException, which is caught above and skips the
                       // list update. With model 8, every entry gets MODULEID 8 before it reaches
                       // the adapter.
                       if (Integer.valueOf(getArguments().get("model")+"")==8){
                           for (int i = 0; i <resul.getData().getList().size() ; i++) {
                            resul.getData().getList().get(i).setMODULEID(8);
                           }
                       }

                        // Example: after load-more has reached page 3, a refresh sets page to 1,
                        // and this branch replaces all three pages with the new first page.
                        if (page==1){
                            adapter.setDataList(resul.getData().getList());
                        }else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty first page clears the old rows and shows the empty view. An
                        // empty later page marks the list as having no more, which stops further
                        // load-more calls.
                        if (page==1){
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // Sets the empty view's drawable level. onError sets a different level
                            // for a failed request.
                            conImg.getDrawable().setLevel(8802);
                        }else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The count of items received (0 when data or list is null) ends the header or
                // footer loading state.
                recyclerView.refreshComplete(resul.getData()==null||resul.getData().getList()==null?0:resul.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page swaps in the empty view. A failed later page keeps the
                // rows already shown.
                if (page==1){
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page>1) page--;
                // Ends the loading indicator even though nothing arrived.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();

            }
        }, page+"", getArguments().get("model")+"");

    }

    //我的订阅专题
    public class ZTListAdapter<T> extends BaseAdapter {

        /**
         * Stores the given list directly as listData, in place of whatever the base constructor
         * set.
         */
        public ZTListAdapter(Context context, List<T> listData) {
            this(context);
            this.listData=listData;
        }

        public ZTListAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false lets RecyclerView attach the inflated row itself.
            return new ZTViewHolder(layoutInflater.inflate(R.layout.item_zt_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            try {
              // Each element is assumed to be a ListBean. A failed cast or any other binding error
              // is caught and printed, and that row keeps its previous content.
              DYZTResult.DataBean.ListBean bean=(DYZTResult.DataBean.ListBean)listData.get(position);
                if (holder instanceof ZTViewHolder){
                    // The image URL comes from XHttp.picUrlForm, given pixel sizes read from the
                    // x720 and y386 dimensions. ico_defalut_2 is passed as the image resource for
                    // the default.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) XActivityUtils.context.getResources().getDimension(R.dimen.x720), (int) XActivityUtils.context.getResources().getDimension(R.dimen.y386)), ((ZTViewHolder)holder).img,R.mipmap.ico_defalut_2);
                    ((ZTViewHolder)holder).title.setText(bean.getTITLE());
                    ((ZTViewHolder)holder).abstracts.setText(bean.getINFO());
                    ((ZTViewHolder)holder).time.setText(BaseAdapter.gshTime(bean.getTIME()));

                    ((ZTViewHolder)holder).price.setText(bean.getPRICE());


                    BaseAdapter.toZTDetails(((ZTViewHolder)holder).itemView, mContext, bean.getURL());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
