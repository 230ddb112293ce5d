/*
 * Shows a one-column, pull-to-refresh feed of posts fetched page by page through
 * XHttp.httpHomeView, keeping the paging cursor in XApplication under the key "HOMWGD". The first
 * load runs lazily once the view exists and the fragment is visible. Refresh resets the cursor to
 * 0 and replaces the rows, while load-more sends the stored cursor and appends. Each non-empty
 * response moves the cursor to the ZSETID of its last post whose MODULEID is not 100. The inner
 * adapter binds each post and listens on EventBus so it can clear the saved flag of matching
 * posts.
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
import com.symevex.base.LibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.HomeGDResult;
import com.symevex.x.entity.HomeGZresult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.DVListViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeGDFragment extends LibraryLazyFragment {


    @ViewInject(R.id.home_img_top_id)
    ImageView topimg;


    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;

    HomeGDAdapter adapter = null;

    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    //0 刷新  1 加载更多
    int type = 0;

    /**
     * Cleared on every refresh and load-more; the rows actually shown live in the adapter's
     * listData.
     */
    private List<HomeGZresult.DataBean.ListBean> mList = new ArrayList<>();

    GridLayoutManager layoutManager = null;

    /**
     * isPrepared becomes true once the view is built; with mHasLoadedOnce it lets lazyLoad fetch
     * only once per fragment instance.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so injection, adapter and listeners are set up only
        // on the first call.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.home_gd_layout, null);
            x.view().inject(this, mMainView);


            // 防止嵌套滑动冲突
            recyclerView.setNestedScrollingEnabled(true);

            // This later call is the one that takes effect, so nested scrolling ends up disabled.
            recyclerView.setNestedScrollingEnabled(false);
            // A span count of 1 gives a single column, like a plain list.
            layoutManager = new GridLayoutManager(getActivity(), 1);

            adapter = new HomeGDAdapter(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // The wrapper adds the refresh header and load-more footer, which is why getData
            // notifies the wrapper rather than the inner adapter.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            recyclerView.setHasFixedSize(true);

            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f5f5f5)
                    .build();
            recyclerView.addItemDecoration(divider);

            recyclerView.setOnRefreshListener(onRefreshListener);

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The cursor is left as is, so the request continues after the last page, and
                    // type 1 makes getData append.
                    type = 1;
                    mList.clear();
                    getData(null);
                }
            });

            isPrepared = true;
            lazyLoad();

        }

        // A reused view may still be attached to an earlier container; Android throws if a view
        // that already has a parent is added again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            type = 0;
            mList.clear();
            // Resetting the cursor makes the request start from the top and lets an empty reply
            // show the empty view instead of the no-more footer.
            XApplication.saveKeyint("HOMWGD", 0);
            getData(null);
        }
    };

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; nothing is fetched until the view is ready and
        // shown, and never twice.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }


        mHasLoadedOnce = true;
        XApplication.saveKeyint("HOMWGD", 0);
        // Only this first load passes the activity to the progress callback; refresh and load-more
        // pass null.
        getData(getActivity());
    }

    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    private void getData(final Context context) {
        // Sends the stored cursor, the current type (0 or 1) and a page size of 30, all as
        // strings.
        XHttp.httpHomeView(new
                XBaseProgressCallbackImpl<HomeGDResult>(context) {
                    @Override
                    public void onSuccess(HomeGDResult resul) {
                        super.onSuccess(resul);
                        try {
                            if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                                // Scans backwards for the cursor: with MODULEIDs [1, 2, 100] and
                                // ZSETIDs [11, 12, 13], index 2 is skipped and 12 is stored. If
                                // every post has MODULEID 100, the cursor stays unchanged.
                                for (int i = resul.getData().getList().size() -1; i >= 0; i--){
                                    if (resul.getData().getList().get(i).getMODULEID() != 100){
                                        XApplication.saveKeyint("HOMWGD", resul.getData().getList().get(i).getZSETID());
                                        break;
                                    }
                                }
                                // Refresh replaces the adapter's rows and load-more appends to
                                // them.
                                if (type == 0) {
                                    adapter.setDataList(resul.getData().getList());
                                } else {
                                    adapter.addAll(resul.getData().getList());
                                }
                            } else {
                                // A cursor of 0 means nothing has been loaded in this cycle, so
                                // the empty view is shown; otherwise earlier pages exist and only
                                // the footer changes.
                                if (XApplication.getKeyint("HOMWGD") == 0){
                                    // This path uses level 8802 and onError uses 8801, so the same
                                    // image shows a different state for each case.
                                    conImg.getDrawable().setLevel(8802);
                                    recyclerView.setEmptyView(conImglayout);
                                }else {
                                    recyclerView.setNoMore(true);
                                }
                            }
                        } catch (Exception e) {
                            // Failures such as missing data are swallowed here so the refresh
                            // below still completes.
                            e.printStackTrace();
                        }
                        // Reports how many rows this page added, or 0 when the data or list is
                        // missing, so LRecyclerView can end its refresh or load-more state.
                        recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A failed load-more keeps the rows already shown; only a failed refresh
                        // switches to the empty view.
                        if (type == 0) {
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8801);
                        }
                        // Always ends the spinner or footer, whatever the type.
                        recyclerView.refreshComplete(0);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }, "" + XApplication.getKeyint("HOMWGD"), "" + type, "30");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads the feed from the top.
        if (resultCode != 2001) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registered itself on the bus when the view was first made.
        if (EventBus.getDefault().isRegistered(adapter)) {
            EventBus.getDefault().unregister(adapter);
        }
    }

    /**
     * Rows are taken from BaseAdapter's listData and cast to HomeGDResult posts.
     */
    public class HomeGDAdapter<T> extends BaseAdapter {

        public HomeGDAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }

        public HomeGDAdapter(Context context) {
            super(context);
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventBack(final BusEntity event) {
            switch (event.getType()) {
                // Every post whose ID equals the event value gets SAVED set to 0, followed by a
                // single redraw.
                case 121://是收藏
                    try {
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i) != null && event.getValue() == ((HomeGDResult.DataBean.ListBean) listData.get(i)).getID()) {
                                ((HomeGDResult.DataBean.ListBean) listData.get(i)).setSAVED(0);
                            }
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }


        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DVListViewHolder(layoutInflater.inflate(R.layout.item_home_gd_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            // Returns 0 because rows are inflated directly in onCreateViewHolder.
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            final HomeGDResult.DataBean.ListBean bean = (HomeGDResult.DataBean.ListBean) listData.get(position);

            if (holder instanceof DVListViewHolder) {
                ((DVListViewHolder) holder).jslayout.initData(mContext, bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((DVListViewHolder) holder).title.setText(contentAndStock(mContext, bean.getCONTENT(), bean.getSTOCK()));
                // Requests the image sized to the y110 by y70 dimensions and shows the default
                // picture until it loads.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.y110), (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                ((DVListViewHolder) holder).newsintro.setText(bean.getTITLE());
                // Wires the like control with the module, liked state, like count and post ID.
                DZ(((DVListViewHolder) holder).dz, "" + bean.getMODULEID(), bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
                GZ(mContext, ((DVListViewHolder) holder).gz, bean.getCELE().getFOLLOW(), bean.getCELE().getID() + "", new IGZListe() {
                    @Override
                    public void Click(int userid, int follows) {
                        // The same person can appear in several posts, so FOLLOW is flipped on
                        // each match to keep them consistent. This holder's button is redrawn at
                        // once with follows, and the others on notifyDataSetChanged.
                        for (int i = 0; i < listData.size(); i++) {
                            if (listData.get(i) != null && userid == ((HomeGDResult.DataBean.ListBean) listData.get(i)).getCELE().getID()) {
                                ((HomeGDResult.DataBean.ListBean) listData.get(i)).getCELE().setFOLLOW(((HomeGDResult.DataBean.ListBean) listData.get(i)).getCELE().getFOLLOW() == 0 ? 1 : 0);
                                GZ(mContext, ((DVListViewHolder) holder).gz, follows, userid + "", null);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                // Tapping the author header opens the page for CELEID, while tapping the whole row
                // opens the post details.
                toMain(((DVListViewHolder) holder).jslayout, mContext, bean.getCELEID() + "");
                toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(), bean.getSAVED(), bean.getNEWSURL(), bean.getNEWSTITLE(), bean.getNEWSIMAGEURL(), bean.getCONTENT(), bean.getNEWSID() + "", bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                // Binds the share control with the post and author fields and fixed trailing
                // flags.
                toFX(mContext, ((DVListViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "", bean.getSHARE(), bean.getNEWSTITLE(), bean.getIMG(), bean.getCONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getCONTENT(), 1, 0, 3, 0);

                ((DVListViewHolder) holder).botView.setVisibility(View.GONE);
            }
        }
    }
}
