/*
 * Builds a lazily loaded, pull-to-refresh feed from one home request and shows it as a single list
 * of typed rows. A refresh clears the row list and the people list. getData then fetches
 * HomeTjResult and turns its TOPIC, NIU, SPCOLUMN, COLUMN and VIEWS sections, in that order, into
 * MultipleItem rows whose item type picks a view holder in HomeTJAdapter. The topics and people
 * are not rows themselves: they sit in ztlist and mNiuList, which are shared by reference with the
 * nested FindZTiAdapter and HomeNRAdapter. A follow change in a row is written back into the
 * shared lists and the rows are redrawn, and a bus event or an activity result can also change or
 * reload the same data.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.base.LibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.FindZLListActivity;
import com.symevex.x.activity.ZhuanTiListActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.BaseMultiAdapter;
import com.symevex.x.adapter.EmptyViewHolder;
import com.symevex.x.adapter.FlowLayoutManager;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.HomeTJZLResult;
import com.symevex.x.entity.HomeTjResult;
import com.symevex.x.entity.MultipleItem;
import com.symevex.x.entity.ZTIResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.CustomButton;
import com.symevex.x.view.CustomText;
import com.symevex.x.view.MRJSOrTypeLinearlayout;
import com.symevex.x.view.MyRecyclerView;
import com.symevex.x.viewholder.DVListViewHolder;
import com.symevex.x.viewholder.FXZTiViewHolder;
import com.symevex.x.viewholder.HomeTJNRDecoration;
import com.symevex.x.viewholder.ZLanListViewHolder;
import com.symevex.x.viewholder.ZTDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeTJFragment extends LibraryLazyFragment {
    /**
     * Set true only after the injected views and adapters exist, so lazyLoad cannot start a
     * request before recyclerView is ready.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    /**
     * Filled by x.view().inject in onCreateView from the inflated layout; these fields are null
     * until then.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    /**
     * Created in onCreateView and wrapped by mLRecyclerViewAdapter, which adds the header and
     * refresh support, so data changes are announced on the wrapper.
     */
    HomeTJAdapter adapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Rows in display order; handed to the adapter after each successful load and cleared at the
     * start of each refresh.
     */
    private List<MultipleItem> mItemModels = new ArrayList<>();
    private List<CeleBean> mNiuList = new ArrayList<>();//牛人集合
    private List<CeleBean> zhuantiList = new ArrayList<>();//专题集合
    /**
     * Topic entries drawn inside the type-24 row; replaced only when a response carries topics,
     * and not cleared by the refresh listener.
     */
    List<ZTIResult> ztlist = new ArrayList<>();
    /**
     * Every reload goes through this listener: the pull gesture, lazyLoad and onActivityResult. It
     * empties the rows and people before fetching, so a new response is not appended to the old
     * feed.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            mItemModels.clear();
            mNiuList.clear();
            getData(null);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mMainView outlives the view, so injection, adapter setup and the first load run only on
        // the first call, and later calls reuse the same tree.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.home_tj_layout, null);
            x.view().inject(this, mMainView);
            recyclerView.setNestedScrollingEnabled(false);
            adapter = new HomeTJAdapter(getActivity());
            // A single-span grid, so each row fills the width.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            // The header sits above every data row inside the wrapper.
            mLRecyclerViewAdapter.addHeaderView(new HomeTJHeader(getActivity()));
            recyclerView.setHasFixedSize(true);
            mLRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    MultipleItem item = adapter.getDataList().get(i);
                    // Type-100 rows ask for the full span count and all other rows for 1; with the
                    // single span set above, both come to one column.
                    return item.getItemType() == 100 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            // Only pull-to-refresh is wired and load more is off, and getData takes no page
            // argument, so each load replaces the whole feed.
            recyclerView.setOnRefreshListener(onRefreshListener);
            recyclerView.setLoadMoreEnabled(false);
            // Must be set before lazyLoad, whose guard returns early while it is false.
            isPrepared = true;
            lazyLoad();
        }
        // A View can have only one parent. When the cached tree is still attached to an earlier
        // container it is detached here, so the caller can add it again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is ready, the fragment is visible and mHasLoadedOnce is false;
        // if any check fails the list stays as it is.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Reuses the refresh path, so a lazy first load clears and fetches exactly like a pull.
        onRefreshListener.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registered itself on the bus when the view was first made.
        if (EventBus.getDefault().isRegistered(adapter)) {
            EventBus.getDefault().unregister(adapter);
        }
    }

    private void getData(Context context) {
        // The rows are built inside the success callback; because the refresh listener cleared
        // mItemModels beforehand, each section appends to an empty list.
        XHttp.httpHOMEREC(new XBaseProgressCallbackImpl<HomeTjResult>() {
            @Override
            public void onSuccess(HomeTjResult resul) {
                super.onSuccess(resul);
                // Row order follows the checks below. For a response with 2 topics, 3 people, 2
                // SPCOLUMN entries, no COLUMN and 1 VIEWS entry, the rows are types 24, 100, 20,
                // 21, 21, 22, 23, seven rows in all, and refreshComplete gets 7.
                if (resul.getData().getList().getTOPIC() != null && resul.getData().getList().getTOPIC().size() > 0) {
                    // The topics and the people each get a single row. Their items live in ztlist
                    // and mNiuList, not in mItemModels.
                    MultipleItem topicsItem = new MultipleItem(24);
                    mItemModels.add(topicsItem);
                    ztlist.clear();
                    ztlist.addAll(resul.getData().getList().getTOPIC());
                }
                // The type-100 row draws mNiuList, so the list is refilled here with this
                // response's people.
                if (resul.getData().getList().getNIU() != null && resul.getData().getList().getNIU().size() > 0) {
                    MultipleItem item = new MultipleItem(100);
                    mItemModels.add(item);
                    mNiuList.clear();
                    mNiuList.addAll(resul.getData().getList().getNIU());
                }
                if (resul.getData().getList().getSPCOLUMN() != null && resul.getData().getList().getSPCOLUMN().size() > 0) {
                    // One type-20 title row comes before one type-21 row per entry, and each
                    // type-21 row carries its own bean.
                    MultipleItem spColumnTitleItem = new MultipleItem(20);
                    mItemModels.add(spColumnTitleItem);
                    for (int ii = 0; ii < resul.getData().getList().getSPCOLUMN().size(); ii++) {
                        MultipleItem spColumnItem = new MultipleItem(21);
                        spColumnItem.setSpcolumnBean(resul.getData().getList().getSPCOLUMN().get(ii));
                        mItemModels.add(spColumnItem);
                    }
                }
                if (resul.getData().getList().getCOLUMN() != null && resul.getData().getList().getCOLUMN().size() > 0) {
                    for (int i = 0; i < resul.getData().getList().getCOLUMN().size(); i++) {
                        MultipleItem item = new MultipleItem(1);
                        // Flags the last COLUMN bean as the end, which makes its bound row hide
                        // its bottom view; with 4 entries only index 3 is flagged.
                        if (i == resul.getData().getList().getCOLUMN().size()-1){
                            resul.getData().getList().getCOLUMN().get(i).setEnd(true);
                        }
                        item.setHomecolum(resul.getData().getList().getCOLUMN().get(i));
                        mItemModels.add(item);
                    }
                }
                if (resul.getData().getList().getVIEWS() != null && resul.getData().getList().getVIEWS().size() > 0) {
                    // Same title-then-items pattern as SPCOLUMN, with type 22 as the title and
                    // type 23 for each entry; the last entry is flagged so its bottom view is
                    // gone.
                    MultipleItem viewsTitleItem = new MultipleItem(22);
                    mItemModels.add(viewsTitleItem);
                    for (int p = 0; p < resul.getData().getList().getVIEWS().size(); p++) {
                        MultipleItem viewItem = new MultipleItem(23);
                        if (p == resul.getData().getList().getVIEWS().size()-1){
                            resul.getData().getList().getVIEWS().get(p).setEnd(true);
                        }
                        viewItem.setHomeView(resul.getData().getList().getVIEWS().get(p));
                        mItemModels.add(viewItem);
                    }
                }
                // The adapter keeps this same list object, so later follow and unfollow edits made
                // through the adapter also change mNiuList.
                adapter.setNiuList(mNiuList);
                adapter.setDataList(mItemModels);
                // refreshComplete ends the pull indicator and is told how many rows were loaded;
                // the wrapper is then notified so the header and rows are redrawn.
                recyclerView.refreshComplete(mItemModels.size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the placeholder layout becomes the list's empty view, and
                // refreshComplete(0) ends the refresh with no new rows.
                recyclerView.setEmptyView(conImglayout);
                conImg.getDrawable().setLevel(8801);
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Binds every row type from mDataList and owns the nested people adapter. As an inner class it
     * also reaches the fragment's ztlist, findZTiAdapter and activity-starting methods.
     */
    public class HomeTJAdapter extends BaseMultiAdapter<MultipleItem> {
        private List<CeleBean> niuList = new ArrayList<>();//牛人集合
        /**
         * Kept as fields so onBindItemHolder can remove the same instance before adding it again.
         * Field initializers run after the superclass constructor, so mContext here is whatever
         * BaseMultiAdapter set.
         */
        HomeTJNRDecoration divider = new HomeTJNRDecoration.Builder(mContext)
                .setVertical(R.dimen.x40)
                .setColorResource(R.color.white)
                .build();
        ZTDecoration ztdecoration = new ZTDecoration.Builder(mContext)
                .setVertical(R.dimen.x40)
                .setColorResource(R.color.white)
                .build();

        public List<CeleBean> getNiuList() {
            return niuList;
        }

        /**
         * Stores the reference rather than a copy, so the fragment and the nested people adapter
         * work on one list.
         */
        public void setNiuList(List<CeleBean> niuList) {
            this.niuList = niuList;
        }

        /**
         * Assigned only when the type-100 row is bound, so follow callbacks check it first.
         */
        HomeNRAdapter niuAdapter = null;//牛人适配器

        public HomeTJAdapter(Context context) {
            super(context);
            // Registering makes onEventBack receive BusEntity posts until the fragment's onDestroy
            // unregisters this adapter.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        /**
         * Delivered on the main thread, where notifyDataSetChanged has to run. Only type 121 is
         * handled: every view row whose ID equals the event value gets SAVED set to 0. For
         * example, value 57 clears SAVED on the row with ID 57 and leaves the rest.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventBack(BusEntity event) {
            if (event.getType() == 121) {
                try {
                    for (int i = 0; i < mDataList.size(); i++) {
                        // Rows without a view bean, such as titles, columns, topics and people,
                        // are skipped by this null check.
                        if (mDataList.get(i).getHomeView() != null) {
                            if (event.getValue() == mDataList.get(i).getHomeView().getID()) {
                                mDataList.get(i).getHomeView().setSAVED(0);
                            }
                        }
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SuperViewHolder holder = null;
            // Types 22, 11 and 20 all get TypeTitleViewHolder on the same layout, and
            // onBindItemHolder tells them apart by item type. Any type not listed falls back to
            // EmptyViewHolder.
            if (viewType == 100) {
                holder = new GZTopListViewHolder(mInflater.inflate(R.layout.item_home_tjmr, parent, false));
            } else if (viewType == 22) {
                holder = new TypeTitleViewHolder(mInflater.inflate(R.layout.home_type_top_layout, parent, false));
            } else if (viewType == 23) {
                holder = new DVListViewHolder(mInflater.inflate(R.layout.item_home_dvgd, parent, false));
            } else if (viewType == 11) {
                holder = new TypeTitleViewHolder(mInflater.inflate(R.layout.home_type_top_layout, parent, false));
            } else if (viewType == 1) {
                holder = new ZLListViewHolder(mInflater.inflate(R.layout.item_home_wz_layout, parent, false));
            } else if (viewType == 20) {
                holder = new TypeTitleViewHolder(mInflater.inflate(R.layout.home_type_top_layout, parent, false));
            } else if (viewType == 21) {
                holder = new ZLanListViewHolder(mInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false));
            } else if (viewType == 19) {
                holder = new ZLanButtomHolder(mInflater.inflate(R.layout.item_home_rmwz_lookzl, parent, false));
            } else if (viewType == 24) {
                holder = new TJZTiListViewHolder(mInflater.inflate(R.layout.item_home_tjzhuanti, parent, false));
            } else {
                holder = new EmptyViewHolder(mInflater.inflate(R.layout.item_empty_layout, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Rows are told apart by holder class rather than item type. Any exception from a
            // missing bean or field is caught and printed here, which leaves that row partly
            // bound.
            try {
                MultipleItem bean = mDataList.get(position);
                if (holder instanceof ZLListViewHolder) {//资料
                    ((ZLListViewHolder) holder).title.setText(bean.getHomecolum().getTITLE());
                    ((ZLListViewHolder) holder).jstype.initData(bean.getHomecolum().getCELE().getNAME() + " / " + bean.getHomecolum().getCELE().getINTRO(), bean.getHomecolum().getCELE().getTYPE());
                    ((ZLListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getHomecolum().getADDTIME()));
                    BaseAdapter.toWZDetails(((ZLListViewHolder) holder).itemView, mContext, bean.getHomecolum().getMODULEID(), bean.getHomecolum().getID() + "",
                            bean.getHomecolum().getSAVED(), bean.getHomecolum().getSHARE(),
                            bean.getHomecolum().getTITLE(),bean.getHomecolum().getIMG(), bean.getHomecolum().getFREECONTENT(),
                            bean.getHomecolum().getCELE().getID() + "", bean.getHomecolum().getCELE().getICON(), bean.getHomecolum().getCELE().getNAME(),
                            bean.getHomecolum().getCELE().getINTRO(), bean.getHomecolum().getCELE().getTYPE());
                    // Only the row that getData flagged as the last COLUMN entry hides its bottom
                    // view; INVISIBLE keeps its space.
                    if (bean.getHomecolum().isEnd()){
                        ((ZLListViewHolder) holder).botView.setVisibility(View.INVISIBLE);
                    }
                } else if (holder instanceof ZLanListViewHolder) {//热门专栏
                    // The image size in pixels comes from dimension resources, truncated by the
                    // int cast, and is passed into the URL through picUrlForm.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getSpcolumnBean().getIMG(), (int) mContext.getResources().getDimension(R.dimen.x140)
                            , (int) mContext.getResources().getDimension(R.dimen.y187)), ((ZLanListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                    ((ZLanListViewHolder) holder).title.setText(bean.getSpcolumnBean().getTITLE());
                    ((ZLanListViewHolder) holder).num.setText("." + bean.getSpcolumnBean().getCOLUMN() + "文章");
                    // A CHARGE of 1 shows the price and hides sf, so PRICE 9.9 shows as "￥9.9".
                    // Any other value shows sf and hides money with INVISIBLE, so the layout keeps
                    // its space.
                    if (bean.getSpcolumnBean().getCHARGE() == 1) {
                        ((ZLanListViewHolder) holder).sf.setVisibility(View.GONE);
                        ((ZLanListViewHolder) holder).money.setVisibility(View.VISIBLE);
                        ((ZLanListViewHolder) holder).money.setText("￥" + bean.getSpcolumnBean().getPRICE());
                    } else {
                        ((ZLanListViewHolder) holder).sf.setVisibility(View.VISIBLE);
                        ((ZLanListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                    }
                    ((ZLanListViewHolder) holder).content.setText(bean.getSpcolumnBean().getABSTRACT());
                    ((ZLanListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getSpcolumnBean().getADDTIME()));
                    // Makes the whole row open the column details, passing the bean's fields and
                    // an empty last argument.
                    BaseAdapter.toZLDetails(mContext, ((ZLanListViewHolder) holder).itemView, bean.getSpcolumnBean().getURL(),
                            bean.getSpcolumnBean().getSUBNUM(), bean.getSpcolumnBean().getID() + "", bean.getSpcolumnBean().getSAVED(),
                            bean.getSpcolumnBean().getSHARE(), bean.getSpcolumnBean().getTITLE(), bean.getSpcolumnBean().getIMG(),
                            bean.getSpcolumnBean().getABSTRACT(), bean.getSpcolumnBean().getINTRODUCE(),
                            bean.getSpcolumnBean().getCELE().getID() + "", bean.getSpcolumnBean().getCELE().getICON(), bean.getSpcolumnBean().getCELE().getNAME(),
                            bean.getSpcolumnBean().getCELE().getINTRO(), bean.getSpcolumnBean().getCELE().getTYPE(),"");
                } else if (holder instanceof ZLanButtomHolder) {//热门专栏，查看全部按钮
                    ((ZLanButtomHolder) holder).ckqbzl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // Each click listener first passes the click to VdsAgent, to go with
                            // its @Instrumented annotation.
                            VdsAgent.onClick(this, view);
                            startActivity(new Intent(getActivity(), FindZLListActivity.class));
                        }
                    });
                } else if (holder instanceof DVListViewHolder) {
                    ((DVListViewHolder) holder).jslayout.initData(mContext, bean.getHomeView().getCELE().getICON(), bean.getHomeView().getCELE().getNAME(),
                            bean.getHomeView().getADDTIME(), bean.getHomeView().getCELE().getINTRO(), bean.getHomeView().getCELE().getTYPE());
                    ((DVListViewHolder) holder).title.setText(BaseAdapter.contentAndStock(mContext, bean.getHomeView().getCONTENT(), bean.getHomeView().getSTOCK()));
                    ((DVListViewHolder) holder).newsintro.setText(bean.getHomeView().getNEWSTITLE());
                    ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getHomeView().getNEWSIMAGEURL(), (int) mContext.getResources().getDimension(R.dimen.x110)
                            , (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                    // Draws the follow button from the author's FOLLOW state. The listener runs
                    // after a follow change and spreads the new state to every row about the same
                    // person.
                    BaseAdapter.GZ(mContext, ((DVListViewHolder) holder).gz, bean.getHomeView().getCELE().getFOLLOW(), bean.getHomeView().getCELE().getID() + "", new IGZListe() {
                        @Override
                        public void Click(int uid, int type) {
                            // Every view row whose author ID equals uid takes the new state. The
                            // button redrawn here is always this holder's own, and the other
                            // matching rows catch up through notifyDataSetChanged below.
                            for (int i = 0; i < mDataList.size(); i++) {
                                if (mDataList.get(i).getHomeView() != null) {
                                    if (uid == mDataList.get(i).getHomeView().getCELE().getID()) {
                                        mDataList.get(i).getHomeView().getCELE().setFOLLOW(type);
                                        BaseAdapter.GZ(mContext, ((DVListViewHolder) holder).gz, type, uid + "", null);
                                    }
                                }
                            }
                            // niuList is the same object as mNiuList, so this updates the
                            // fragment's copy too.
                            for (int j = 0; j < niuList.size(); j++) {
                                if (niuList != null) {
                                    if (uid == niuList.get(j).getID()) {
                                        niuList.get(j).setFOLLOW(type);
                                    }
                                }
                            }
                            // niuAdapter is still null while the people row has never been bound.
                            if (niuAdapter != null) niuAdapter.reFresh(niuList);
                            notifyDataSetChanged();
                        }
                    });
                    BaseAdapter.DZ(((DVListViewHolder) holder).dz, "9", bean.getHomeView().getGOODED(), bean.getHomeView().getGOOD() + "", bean.getHomeView().getID() + "");
                    BaseAdapter.toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext, bean.getHomeView().getNEWSURL(), bean.getHomeView().getMODULEID(),
                            bean.getHomeView().getSAVED(), bean.getHomeView().getNEWSURL(),
                            bean.getHomeView().getNEWSTITLE(), bean.getHomeView().getNEWSIMAGEURL(),
                            bean.getHomeView().getCONTENT(), bean.getHomeView().getNEWSID() + "",
                            bean.getHomeView().getCELE().getID() + "", bean.getHomeView().getCELE().getICON(),
                            bean.getHomeView().getCELE().getNAME(), bean.getHomeView().getCELE().getINTRO(),
                            bean.getHomeView().getCELE().getTYPE());
                    // The author block opens that person's page using CELEID.
                    BaseAdapter.toMain(((DVListViewHolder) holder).jslayout, mContext, bean.getHomeView().getCELEID() + "");
                    BaseAdapter.toFX(mContext, ((DVListViewHolder) holder).toMore, "9", bean.getHomeView().getID() + "",
                            bean.getHomeView().getNEWSURL(), bean.getHomeView().getNEWSTITLE(), bean.getHomeView().getNEWSIMAGEURL(),
                            bean.getHomeView().getCONTENT(),
                            bean.getHomeView().getCELE().getID() + "", bean.getHomeView().getCELE().getICON(),
                            bean.getHomeView().getCELE().getNAME(), bean.getHomeView().getCELE().getINTRO(),
                            bean.getHomeView().getCELE().getTYPE(), bean.getHomeView().getCONTENT(), 1, 0, 3, 0);
                    // The last VIEWS entry hides its bottom view with GONE, so its space collapses
                    // too.
                    if (bean.getHomeView().isEnd()){
                        ((DVListViewHolder) holder).botView.setVisibility(View.GONE);
                    }
                } else if (holder instanceof GZTopListViewHolder) {//推荐牛人
                    ((GZTopListViewHolder) holder).title.setText("推荐名人");
                    ((GZTopListViewHolder) holder).topLinear.setBackgroundResource(R.color.color_f3f3f3);
                    ((GZTopListViewHolder) holder).line.setVisibility(View.GONE);
                    // A new layout manager and a new people adapter are made on each bind.
                    // niuAdapter then points at the adapter from the most recent bind, which reads
                    // the shared niuList.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    niuAdapter = new HomeNRAdapter(mContext, niuList);
                    ((GZTopListViewHolder) holder).recyclerView.setAdapter(niuAdapter);
                    ((GZTopListViewHolder) holder).recyclerView.removeItemDecoration(divider);
                    ((GZTopListViewHolder) holder).recyclerView.addItemDecoration(divider);
                    ((GZTopListViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                    ((GZTopListViewHolder) holder).recyclerView.setHasFixedSize(true);
                    ((GZTopListViewHolder) holder).more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Posts a BusEntity of type 6000 on the default bus; onEventBack here
                            // handles only 121, so this adapter ignores it.
                            EventBus.getDefault().post(new BusEntity(6000));
                        }
                    });
                } else if (holder instanceof TJZTiListViewHolder) {//推荐专题
                    ((TJZTiListViewHolder) holder).title.setText("推荐专题");
                    FlowLayoutManager flowLayoutManager =new FlowLayoutManager();
                    // findZTiAdapter is the fragment's field, rebuilt on each bind over ztlist
                    // itself, so topics refilled by getData show on the next bind.
                    findZTiAdapter = new FindZTiAdapter(mContext, ztlist);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.setAdapter(findZTiAdapter);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.removeItemDecoration(ztdecoration);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.addItemDecoration(ztdecoration);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.setLayoutManager(flowLayoutManager);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.setHasFixedSize(true);
                    ((TJZTiListViewHolder) holder).tjzti_recycle.setNestedScrollingEnabled(false);
                    ((TJZTiListViewHolder) holder).tjzti_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, ZhuanTiListActivity.class),200);
                        }
                    });
                } else if (holder instanceof TypeTitleViewHolder) {
                    // The three title types share one holder, so each branch sets its own title
                    // and button.
                    if (bean.getItemType() == 22) {
                        ((TypeTitleViewHolder) holder).title.setText("大V观点");
                        ((TypeTitleViewHolder) holder).more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Posts type 7000, which onEventBack here does not handle.
                                EventBus.getDefault().post(new BusEntity(7000));
                            }
                        });
                    }
                    // Type 11 sets only a title and wires no button.
                    if (bean.getItemType() == 11) {
                        ((TypeTitleViewHolder) holder).title.setText("热门文章");
                    }
                    if (bean.getItemType() == 20) {
                        ((TypeTitleViewHolder) holder).title.setText("热门专栏");
                        ((TypeTitleViewHolder) holder).line.setVisibility(View.GONE);
                        ((TypeTitleViewHolder) holder).more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Opens the same list screen as the type-19 row's button.
                                getActivity().startActivity(new Intent(getActivity(), FindZLListActivity.class));
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class TypeTitleViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_txt_title_2)
            TextView title;
            @ViewInject(R.id.item_layout_linear)
            View line;
            @ViewInject(R.id.item_txt_title_3)
            TextView more;

            public TypeTitleViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        public class ZLListViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.mr_jj_type)
            MRJSOrTypeLinearlayout jstype;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_home_column_bot_linear)
            View botView;

            public ZLListViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        public class ZLanButtomHolder extends SuperViewHolder {
            @ViewInject(R.id.rmwz_look_qb)
            CustomText ckqbzl;

            public ZLanButtomHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        /**
         * Holder for one person in the horizontal list built by HomeNRAdapter.
         */
        public class HomeMRViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_gz_user_img)
            ImageView img;//头像
            @ViewInject(R.id.item_gz_user_name)
            TextView name;//名字
            @ViewInject(R.id.item_gz_user_intro)
            TextView intro;//简介
            @ViewInject(R.id.item_gz_user_style_img)
            ImageView type;//类型
            @ViewInject(R.id.item_gz_user_but_gz)
            CustomButton gz;//关注

            public HomeMRViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        /**
         * Holder for the type-100 row; its nested recyclerView shows the people list.
         */
        public class GZTopListViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_txt_title_2)
            TextView title;
            @ViewInject(R.id.item_txt_title_3)
            CustomButton more;
            @ViewInject(R.id.related_recyclerview)
            MyRecyclerView recyclerView;
            @ViewInject(R.id.item_layout_linear)
            View line;
            @ViewInject(R.id.top_linearlayout)
            ConstraintLayout topLinear;

            public GZTopListViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        /**
         * Holder for the type-24 row; tjzti_recycle shows the topics with a flow layout.
         */
        public class TJZTiListViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_txt_title_2)
            TextView title;
            @ViewInject(R.id.item_txt_title_3)
            CustomButton tjzti_more;
            @ViewInject(R.id.tjzti_recyclerview)
            MyRecyclerView tjzti_recycle;

            public TJZTiListViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        /**
         * Draws the horizontal people list straight from the list it is given, which is niuList,
         * so the removals below shrink the fragment's mNiuList too.
         */
        public class HomeNRAdapter extends BaseAdapter<CeleBean> {
            private Context mContext;

            public HomeNRAdapter(Context context, List<CeleBean> list) {
                super(context);
                mContext = context;
                // The list reference is kept, not copied, and getItemCount reads its size on each
                // call.
                listData = list;
            }

            @Override
            public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HomeMRViewHolder(layoutInflater.inflate(R.layout.item_home_nr_layout, parent, false));
            }

            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                try {
                    final CeleBean bean = listData.get(position);
                    if (holder instanceof HomeMRViewHolder) {
                        // The icon is requested as a square, with both sides taken from y114.
                        ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getICON(), (int) mContext.getResources().getDimension(R.dimen.y114)
                                , (int) mContext.getResources().getDimension(R.dimen.y114)), ((HomeMRViewHolder) holder).img, R.mipmap.ico_img);
                        ((HomeMRViewHolder) holder).name.setText(bean.getNAME());
                        ((HomeMRViewHolder) holder).intro.setText(bean.getINTRO());
                        initUsertypeimge(((HomeMRViewHolder) holder).type, bean.getTYPE());
                        // Unlike a view row, a follow change made here also drops the person from
                        // the recommendations.
                        BaseAdapter.GZ(mContext, ((HomeMRViewHolder) holder).gz, bean.getFOLLOW(), bean.getID() + "", new IGZListe() {
                            @Override
                            public void Click(int uid, int type) {
                                // The outer rows come first: view rows by the same person take the
                                // new FOLLOW state, so their buttons agree after the redraw.
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (mDataList.get(i).getHomeView() != null) {
                                        if (uid == mDataList.get(i).getHomeView().getCELE().getID()) {
                                            mDataList.get(i).getHomeView().getCELE().setFOLLOW(type);
                                        }
                                    }
                                }
                                // The person is then removed from the recommendations, whichever
                                // follow state was chosen. Because niuList is shared, mNiuList
                                // loses the entry too.
                                for (int j = 0; j < niuList.size(); j++) {
                                    if (niuList != null) {
                                        if (uid == niuList.get(j).getID()) {
                                            // For example, a niuList holding IDs 5, 8 and 9 with
                                            // uid 8 becomes 5 and 9.
                                            niuList.remove(j);
                                        }
                                    }
                                }
                                // The outer rows are redrawn first, and then the current people
                                // adapter refreshes with the shortened list.
                                HomeTJAdapter.this.notifyDataSetChanged();
                                HomeTJAdapter.this.niuAdapter.reFresh(niuList);
                            }
                        });
                        BaseAdapter.toMain(((HomeMRViewHolder) holder).itemView, mContext, bean.getID() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                // Reads the shared list's size on each call, so a removal shows as one item fewer.
                return listData.size();
            }
        }
    }

    /**
     * Set each time the type-24 row binds, and null until the first bind.
     */
    FindZTiAdapter findZTiAdapter = null;//推荐专题适配器

    /**
     * Shows each topic's name and makes the whole item open its details through ZhuangTiDetial,
     * passing URL, name, introduction and image.
     */
    public class FindZTiAdapter extends BaseAdapter<ZTIResult> {
        private Context context;

        public FindZTiAdapter(Context context, List<ZTIResult> list) {
            super(context);
            this.context = context;
            listData = list;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FXZTiViewHolder(layoutInflater.inflate(R.layout.item_home_tjzt_liebiao, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final ZTIResult bean = listData.get(position);
            if (holder instanceof FXZTiViewHolder) {
                ((FXZTiViewHolder) holder).ztiname.setText(bean.getNAME());
                BaseAdapter.ZhuangTiDetial(context, ((FXZTiViewHolder) holder).itemView, bean.getURL(), bean.getNAME(), bean.getINTRODUCTION(), bean.getIMG());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads the whole feed through the refresh listener.
        // RESULT_OK (-1) reloads, while 2001 leaves the list as it is.
        if (resultCode != 2001) {
            onRefreshListener.onRefresh();
        }
    }

}
