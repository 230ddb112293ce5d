/*
 * Shows the home follow feed in a pull-to-refresh, load-more list whose rows are chosen by each
 * item's MODULEID. onCreateView builds the view once and calls lazyLoad, and refresh, load more
 * and lazyLoad all go through getData. getData sends the saved "HOMEGZ" cursor and the current
 * type, then replaces or appends the adapter data. The shared type field chooses replace (0) or
 * append (1), and the cursor is reset to 0 before a refresh or the first load so paging restarts
 * from the top. The inner HomeGZAdapter maps MODULEID 1, 9 and 11 to their own row holders and
 * every other id to an empty row.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.EmptyViewHolder;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.HomeGZresult;
import com.symevex.x.entity.MultipleItem;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.DVListViewHolder;
import com.symevex.x.viewholder.FindWZListViewHolder;
import com.symevex.x.viewholder.HomeGZWZListViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页关注
 */

public class HomeGZFragment extends LibraryLazyFragment {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    //图片
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    //空布局
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    //置顶
    @ViewInject(R.id.home_img_top_id)
    ImageView topimg;
    @ViewInject(R.id.top_title)
    TextView toptitle;

    //标识是否已被加载过
    protected boolean mHasLoadedOnce;
    //标识fragment是否已经初始化完毕
    protected boolean isPrepared;
    /**
     * Inner adapter holding the feed items; mLRecyclerViewAdapter wraps it, and the RecyclerView
     * observes that wrapper, so changes notify both.
     */
    HomeGZAdapter adapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Set by the refresh and load-more paths before getData, sent as the request's type and read
     * again in the callbacks, so a response is handled by the most recent request type.
     */
    int type = 0; //0  刷新   1  加载更多
    private List<HomeGZresult.DataBean.ListBean> list = new ArrayList<>();
    private int height = 200; //顶部高度
    /**
     * Set back to 0 when the top button jumps to the first row.
     */
    private int overallXScroll = 0;//滑动距离
    GridLayoutManager layoutManager = null;
    private List<MultipleItem> mItemModels = new ArrayList<>();

    /**
     * The layout is inflated and wired only while mMainView is null; later calls reuse the same
     * view tree, so this setup and the first lazyLoad run once per cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.home_gz_layout, null);
            x.view().inject(this, mMainView);
            //设置事件冲突的问题
            recyclerView.setNestedScrollingEnabled(true);//方案一
            // Only this later call takes effect, so nested scrolling ends up disabled.
            recyclerView.setNestedScrollingEnabled(false);//方案一
            adapter = new HomeGZAdapter<>(getActivity());
            // A one-column grid lays rows out like a vertical list; the top button scrolls it with
            // scrollToPositionWithOffset.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            recyclerView.setHasFixedSize(true);
            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f5f5f5)
                    .build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setOnRefreshListener(refreshListener);
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load more keeps the saved cursor and asks for the next page with type 1, so
                    // the result is appended to the rows already shown.
                    type = 1;
                    list.clear();
                    getData(null);
                }
            });
            // isPrepared must be set before lazyLoad, because its guard returns without loading
            // while this flag is false.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view may still be attached to its previous container, and Android throws when a
        // view that has a parent is added again, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            /** 如果此已经有父布局，则移除此已有的父布局 */
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Pull-to-refresh, also run from onActivityResult: it resets the cursor to 0 and requests with
     * type 0, so the adapter's list is replaced by the first page.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            type = 0;
            list.clear();
            XApplication.saveKeyint("HOMEGZ", 0);
            getData(null);
        }
    };

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared, the fragment is visible and no load has been
        // recorded yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // The first load starts from cursor 0 and passes the activity to the progress callback,
        // whereas refresh and load more pass null.
        XApplication.saveKeyint("HOMEGZ", 0);
        getData(getActivity());
    }

    /**
     * On success it moves the cursor to the page's last usable item and replaces or appends the
     * rows; on failure during a refresh it falls back to the empty layout.
     */
    private void getData(final Context context) {
        XHttp.httpHomeDTList(new XBaseProgressCallbackImpl<HomeGZresult>(context) {
            @Override
            public void onSuccess(HomeGZresult result) {
                super.onSuccess(result);
                // Errors while handling the page are only printed; the notifications and
                // refreshComplete below still run, so the list always leaves its refresh or load
                // state.
                try {
                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                        // Scans from the end for the last item whose MODULEID is not 100 and saves
                        // its ZSETID as the next cursor. For example, MODULEIDs [1, 9, 100] with
                        // ZSETIDs [50, 40, 30] skip index 2 and save 40. If every item has
                        // MODULEID 100, the cursor stays unchanged.
                        for (int i = result.getData().getList().size() - 1; i >= 0; i--) {
                            if(result.getData().getList().get(i).getMODULEID() != 100){
                                XApplication.saveKeyint("HOMEGZ", result.getData().getList().get(i).getZSETID());
                                break;
                            }
                        }
                       if (type == 0) {
                            adapter.setDataList(result.getData().getList());
                        } else {
                           adapter.addAll(result.getData().getList());
                        }
                    } else {
                       // An empty page with cursor 0 means nothing has loaded, so the empty layout
                       // is shown with drawable level 8802; with a non-zero cursor the page was
                       // empty only because paging reached the end.
                       if (XApplication.getKeyint("HOMEGZ") == 0) {
                            conImg.getDrawable().setLevel(8802);
                            recyclerView.setEmptyView(conImglayout);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Reports how many items this page added, 0 when the data or the list is null.
                recyclerView.refreshComplete(result.getData() == null || result.getData().getList() == null ? 0 : result.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed refresh shows the empty layout, with drawable level 8801 instead
                // of the 8802 used for an empty result; a failed load more keeps the rows already
                // shown.
                if (type == 0) {
                    recyclerView.setEmptyView(conImglayout);
                    conImg.getDrawable().setLevel(8801);
                }
                // Ends the refresh or load-more state, reporting zero new items.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, XApplication.getKeyint("HOMEGZ") + "", type + "");

    }

    @Event(value = {R.id.ico_right_sertch, R.id.home_img_top_id}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch://首页搜索
                BaseAdapter.toSertch(null, getActivity(), "首页", 1);
                break;
            case R.id.home_img_top_id:
                // Resets the tracked scroll distance, makes the top title fully transparent (alpha
                // 00) and jumps to the first row with no offset.
                overallXScroll = 0;
                toptitle.setTextColor(Color.parseColor("#00FFFFFF"));
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code except 2001 reloads the feed from the first page.
        if (resultCode != 2001) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Row adapter over the feed items whose view type is each item's MODULEID; its list is always
     * cast to HomeGZresult.DataBean.ListBean, whatever T is.
     */
    public class HomeGZAdapter<T> extends BaseAdapter {


        public HomeGZAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }

        public HomeGZAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Because the MODULEID itself is the view type, the ids 1, 9 and 11 tested in
            // onCreateViewHolder come straight from the server data.
            return ((HomeGZresult.DataBean.ListBean) listData.get(position)).getMODULEID();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 inflates item_home_gz_wz, 9 item_home_gz_gd and 11
            // item_home_gz_rmwz_layout02; any other type, including 100, gets an empty row that
            // onBindItemHolder leaves unbound.
            return viewType == 1 ? new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_home_gz_wz, parent, false)) : viewType == 9 ? new DVListViewHolder(layoutInflater.inflate(R.layout.item_home_gz_gd, parent, false)) : viewType == 11 ? new HomeGZWZListViewHolder(layoutInflater.inflate(R.layout.item_home_gz_rmwz_layout02, parent, false)) :
                    new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The holder class picks the branch. Each branch fills the jslayout header, hides gz,
            // loads the image at a size read from dimension resources, and attaches DZ, toMain, a
            // detail handler and toFX with that type's own module string.
            final HomeGZresult.DataBean.ListBean bean = (HomeGZresult.DataBean.ListBean) listData.get(position);
            if (holder instanceof FindWZListViewHolder) {
                ((FindWZListViewHolder) holder).jslayout.initData(mContext, bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((FindWZListViewHolder) holder).gz.setVisibility(View.GONE);
                ((FindWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((FindWZListViewHolder) holder).abstracts.setText(bean.getABSTRACT().trim());
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x385), (int) mContext.getResources().getDimension(R.dimen.y260)), ((FindWZListViewHolder) holder).contentIMg, R.mipmap.ico_defalut_2);
                BaseAdapter.DZ(((FindWZListViewHolder) holder).dz, "1", bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getID());
                toMain(((FindWZListViewHolder) holder).jslayout, mContext, "" + bean.getCELEID());
                toWZDetails(((FindWZListViewHolder) holder).itemView,mContext,bean.getMODULEID(),""+bean.getID(),bean.getSAVED(),bean.getSHARE(),bean.getTITLE(),bean.getIMG(),bean.getCONTENT(),""+bean.getCELE().getID(),bean.getCELE().getICON(),bean.getCELE().getNAME(),bean.getCELE().getNAME(),bean.getCELE().getTYPE());
                toFX(mContext, ((FindWZListViewHolder) holder).toMore, "" + bean.getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), "" + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 0, 1, bean.getSAVED());
            } else if (holder instanceof HomeGZWZListViewHolder) {
                ((HomeGZWZListViewHolder) holder).jslayout.initData(mContext, bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((HomeGZWZListViewHolder) holder).gz.setVisibility(View.GONE);
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x140), (int) mContext.getResources().getDimension(R.dimen.y187)), ((HomeGZWZListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((HomeGZWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((HomeGZWZListViewHolder) holder).wznum.setText("." + bean.getCOLUMN() + "文章");
                // CHARGE 1 shows money with the price and hides fufei; any other value shows fufei
                // and makes money INVISIBLE, so it still keeps its space in the row.
                if (bean.getCHARGE() == 1) {
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.GONE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setText("￥" + bean.getPRICE());
                } else {
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }
                ((HomeGZWZListViewHolder) holder).content.setText(bean.getABSTRACT());
                BaseAdapter.DZ(((HomeGZWZListViewHolder) holder).dz, "11", bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getID());
                toMain(((HomeGZWZListViewHolder) holder).jslayout, mContext, "" + bean.getCELEID());
                toFX(mContext, ((HomeGZWZListViewHolder) holder).toMore, "" + bean.getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), "" + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 1, 3, 0);

                toZLDetails(mContext, ((HomeGZWZListViewHolder) holder).itemView, bean.getURL(), bean.getMODULEID(), "" + bean.getID(), bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), null, "" + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), "");
            } else if (holder instanceof DVListViewHolder) {
                ((DVListViewHolder) holder).jslayout.initData(mContext, bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((DVListViewHolder) holder).gz.setVisibility(View.GONE);
                ((DVListViewHolder) holder).title.setText(contentAndStock(mContext, bean.getCONTENT(), bean.getSTOCK()));
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.y110), (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                ((DVListViewHolder) holder).newsintro.setText(bean.getTITLE());
                BaseAdapter.DZ(((DVListViewHolder) holder).dz, "9", bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getID());
                toMain(((DVListViewHolder) holder).jslayout, mContext, "" + bean.getCELEID());
                // The news detail is opened with the NEWS fields (URL, title, image, id) rather
                // than the item's own TITLE and IMG.
                toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(), bean.getSAVED(), bean.getNEWSURL(), bean.getNEWSTITLE(), bean.getNEWSIMAGEURL(), bean.getCONTENT(), "" + bean.getNEWSID(), "" + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                BaseAdapter.toFX(mContext, ((DVListViewHolder) holder).toMore, "" + bean.getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getCONTENT(), "" + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getCONTENT(), 1, 0, 3, 0);
            }
        }
    }

}
