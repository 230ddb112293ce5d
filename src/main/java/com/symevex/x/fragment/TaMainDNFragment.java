/*
 * Shows a paged, pull-to-refresh list of items fetched by XHttp.httpTADYNAMIC for the "userid"
 * string in the fragment arguments. onCreateView builds the view once and wires refresh and
 * load-more listeners that reset or advance the shared page counter before calling getData.
 * lazyLoad starts the first fetch once the view is built and the fragment is visible. The callback
 * in getData replaces the list, appends to it, or shows the empty view depending on page, and
 * steps page back on error. DTListAdapter picks a view holder per item's MODULEID and binds text,
 * images, like, share and detail clicks, keeping expand state per position for answer text.
 */
package com.symevex.x.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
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
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.EmptyViewHolder;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.TaDynamicResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.DVListViewHolder;
import com.symevex.x.viewholder.FindWDViewHolder;
import com.symevex.x.viewholder.FindWZListViewHolder;
import com.symevex.x.viewholder.HomeGZWZListViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaMainDNFragment extends XLibraryLazyFragment {

    /**
     * Filled in by the x.view().inject call in onCreateView, so it is null until the first view is
     * built.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * Wraps adapter; the list view is attached to this wrapper, so data-change notifications after
     * a fetch go to it rather than to adapter.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    DTListAdapter adapter = null;
    /**
     * Set to true only after the views are injected and the listeners are wired, so lazyLoad
     * cannot fetch into views that are still null.
     */
    protected boolean isPrepared;
    /**
     * Stays true once set, so lazyLoad fetches at most once; later fetches come only from refresh,
     * load-more or onActivityResult.
     */
    protected boolean mHasLoadedOnce;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    /**
     * 1-based page number sent to the server as a string; page 1 means the list is replaced, any
     * higher page means results are appended.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mMainView, so a second onCreateView call reuses it and
        // skips the setup, keeping the adapter, its data and page.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            x.view().inject(this, mMainView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            adapter = new DTListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration divider = new DividerDecoration.Builder(getActivity()).setHeight(R.dimen.y20).setColorResource(R.color.color_f3f3f3).build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh starts over from the first page; the callback then replaces
                    // the adapter's list instead of appending.
                    page = 1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Advances before the request, so the callback sees the new page; if page was
                    // 2, page 3 is requested and its items are appended.
                    page++;
                    getData(null);
                }
            });
            // Marks the view as ready before lazyLoad checks it; lazyLoad still returns early here
            // if the fragment is not yet visible.
            isPrepared = true;
            lazyLoad();
        }
        // A cached view may still be attached to the container from an earlier call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when all three hold: the view is built, the fragment is visible, and no
        // automatic load has happened yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Only this first load passes a context to the progress callback; refresh, load-more and
        // onActivityResult pass null.
        getData(getActivity());
    }

    /**
     * Every request uses the current page field both when sent and when its callback runs, so the
     * callback branches on the page it asked for unless page changes in between.
     */
    private void getData(Context context) {
        XHttp.httpTADYNAMIC(new XBaseProgressCallbackImpl<TaDynamicResult>(context) {
            @Override
            public void onSuccess(TaDynamicResult result) {
                super.onSuccess(result);
                try {
                    // A non-empty list is shown; a null or empty list on page 1 clears the adapter
                    // and shows the empty view, while on a later page it only switches on no-more.
                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                        if (page == 1) {
                            adapter.setDataList(result.getData().getList());
                        } else {
                            adapter.addAll(result.getData().getList());
                        }
                    } else {
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // Sets the empty-state image's drawable level; the error path sets a
                            // different level on the same image.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs outside the try so the refresh or load-more indicator is stopped even
                // if updating the adapter threw. The count is the size of this page, or 0 when the
                // data object or list is null.
                recyclerView.refreshComplete(result.getData() == null || result.getData().getList() == null ? 0 : result.getData().getList().size());
                // Called after refreshComplete on success and on error, so the wrapper redraws
                // whatever the adapter now holds.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The empty view is set only when the first page fails; a failed later page keeps
                // the items already shown.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, getArguments().getString("userid"), page + "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads from page 1 through the same path as
        // pull-to-refresh; 2001 leaves the list as it is.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    /**
     * Inner class so it can reach the fragment's resources; it is built with the one-argument
     * constructor and fed through setDataList and addAll.
     */
    public class DTListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        /**
         * Stores the given list as listData directly after running the one-argument constructor.
         */
        public DTListAdapter(Context context, List<GD> listData) {
            this(context);
            this.listData = listData;
        }

        public DTListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The item's MODULEID is the view type, so onCreateViewHolder and onBindItemHolder
            // both branch on it.
            return listData.get(position).getMODULEID();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1, 9, 3 and 11 each get their own holder and layout; any other MODULEID gets
            // EmptyViewHolder, which onBindItemHolder leaves unbound.
            return (viewType == 1 ? new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wz_layout, parent, false)) :
                    (viewType == 9 ? new DVListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_gd_layout, parent, false)) :
                            (viewType == 3 ? new FindWDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wd_layout, parent, false)) :
                                    (viewType == 11 ? new HomeGZWZListViewHolder(layoutInflater.inflate(R.layout.item_mr_dt_rmwz_layout, parent, false)) :
                                            new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout, parent, false))))));

        }

        @Override
        public int getLayoutId() {
            // Returns 0 because onCreateViewHolder is overridden to inflate a layout per view
            // type.
            return 0;
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            GD bean = listData.get(position);
            // Each branch fills the time line by formatting R.string.ta_main_dt_time with the add
            // time and a fixed action phrase, then binds the holder's own fields and click
            // targets.
            if (holder instanceof FindWZListViewHolder) {
                ((FindWZListViewHolder) holder).timeT.setText(Html.fromHtml(String.format(
                        mContext.getResources().getString(R.string.ta_main_dt_time), bean.getADDTIME(),
                        "  发布了一篇文章")));
                ((FindWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((FindWZListViewHolder) holder).abstracts.setText(bean.getABSTRACT());
                // The image URL is built with the target size taken from dimension resources, cast
                // to whole pixels, with R.mipmap.ico_defalut_2 as the default image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(),
                        (int) mContext.getResources().getDimension(R.dimen.x225),
                        (int) mContext.getResources().getDimension(R.dimen.y150)), ((FindWZListViewHolder) holder).contentIMg, R.mipmap.ico_defalut_2);
                // Like control for this item, passing its type as "1", whether it is liked, the
                // like count and the item id.
                DZ(((FindWZListViewHolder) holder).dz, "1", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
                toWZDetails(((FindWZListViewHolder) holder).itemView, mContext,
                        bean.getMODULEID(), bean.getID() + "", bean.getSAVED(),
                        bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getFREECONTENT(), bean.getCELE().getID() + "",
                        bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                BaseAdapter.toFX(mContext, ((FindWZListViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "",
                        bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getCELE().getID() + "", bean.getCELE().getICON(),
                        bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 0, 1, bean.getSAVED());
            } else if (holder instanceof DVListViewHolder) {
                ((DVListViewHolder) holder).timeT.setText(Html.fromHtml(String.format(
                        mContext.getResources().getString(R.string.ta_main_dt_time), bean.getADDTIME(),
                        "  发布了一个观点")));
                ((DVListViewHolder) holder).title.setText(BaseAdapter.contentAndStock(mContext, XHttp.returnString(bean.getCONTENT()), bean.getSTOCK()));
                ((DVListViewHolder) holder).newsintro.setText(XHttp.returnString(bean.getTITLE()));
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(),
                        (int) mContext.getResources().getDimension(R.dimen.x110),
                        (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                // This branch passes "9" as the type to both the like control and the share call,
                // unlike the other branches, which pass MODULEID.
                DZ(((DVListViewHolder) holder).dz, "9", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
                toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(), bean.getSAVED(), bean.getNEWSURL(), bean.getNEWSTITLE(), bean.getNEWSIMAGEURL(), bean.getCONTENT(), bean.getNEWSID() + "", bean.getCELE().getID() + "",
                        bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                BaseAdapter.toFX(mContext, ((DVListViewHolder) holder).toMore, "9", bean.getID() + "", bean.getNEWSURL(), bean.getNEWSTITLE(), bean.getNEWSIMAGEURL(),
                        bean.getCONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(),
                        bean.getCONTENT(), 1, 0, 3, 0);
            } else if (holder instanceof FindWDViewHolder) {
                ((FindWDViewHolder) holder).timeT.setText(Html.fromHtml(String.format(
                        mContext.getResources().getString(R.string.ta_main_dt_time), bean.getADDTIME(),
                        "  参与了问答")));
                ((FindWDViewHolder) holder).query.setText(bean.getQUESTION());
                // Answer items pass ANSWERID instead of ID to the like, reward and share calls,
                // and QID to the detail click.
                BaseAdapter.DZ(((FindWDViewHolder) holder).dz, "3", bean.getGOODED(), bean.getGOOD() + "", bean.getANSWERID() + "");
                toDS(((FindWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
                BaseAdapter.toFX(mContext, ((FindWDViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getANSWERID() + "",
                        bean.getSHARE(), bean.getQUESTION(), "", bean.getANSWER(), bean.getCELE().getID() + "", bean.getCELE().getICON(),
                        bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getQUESTION(), 3, 0, 3, 0);
                toWDDetails(((FindWDViewHolder) holder).itemView, mContext, bean.getQID() + "",
                        ((FindWDViewHolder) holder).ansc, bean.getQUESTION(), bean.getANSWER(), bean.getSHARE());
                // The text width is read from the view after layout by post, so until that runs
                // etvWidth is still 0 and the first bind passes 0.
                if (etvWidth == 0) {
                    ((FindWDViewHolder) holder).ansc.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stored on the adapter, so one measured width is reused for every
                            // later answer item.
                            etvWidth = ((FindWDViewHolder) holder).ansc.getWidth();
                        }
                    });
                }
                ((FindWDViewHolder) holder).ansc.setTag(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);
                // Expand state saved by onExpand or onShrink for this position; a position with no
                // saved state uses 0.
                Integer statue = mPositionsAndStates.get(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean.getANSWER(), etvWidth, statue == null ? 0 : statue);
            } else if (holder instanceof HomeGZWZListViewHolder) {
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(),
                        (int) mContext.getResources().getDimension(R.dimen.x140),
                        (int) mContext.getResources().getDimension(R.dimen.y187)), ((HomeGZWZListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((HomeGZWZListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                ((HomeGZWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((HomeGZWZListViewHolder) holder).wznum.setText("." + bean.getCOLUMN() + "文章");
                // CHARGE 1 shows the price and hides fufei; any other value shows fufei and makes
                // the price INVISIBLE, which keeps its space.
                if (bean.getCHARGE() == 1) {
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.GONE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setText("￥" + bean.getPRICE());
                } else {
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }
                ((HomeGZWZListViewHolder) holder).content.setText(bean.getABSTRACT());
                DZ(((HomeGZWZListViewHolder) holder).dz, "11", bean.getGOODED(), "" + bean.getGOOD(), bean.getID() + "");
                // Empty unless a count is positive: charged items format SUBNUM with the
                // subscriber suffix, others format HIT with the view suffix; for example CHARGE 1
                // and SUBNUM 12 formats "12".
                String ts = "";
                if (bean.getCHARGE() == 1) {
                    if (bean.getSUBNUM() > 0) {
                        ts = String.format(TaMainDNFragment.this.getResources().getString(R.string.zl_share_dy), bean.getSUBNUM() + "", "人订阅");
                    }
                } else {
                    if (bean.getHIT() > 0) {
                        ts = String.format(TaMainDNFragment.this.getResources().getString(R.string.zl_share_dy), bean.getHIT() + "", "人浏览");
                    }
                }
                // The subtitle ts is passed to the detail click, which goes to URL with this
                // item's fields.
                BaseAdapter.toZLDetails(mContext, ((HomeGZWZListViewHolder) holder).itemView, bean.getURL(), bean.getMODULEID(), bean.getID() + "", bean.getSAVED(),
                        bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), null, bean.getCELE().getID() + "",
                        bean.getCELE().getICON(), bean.getCELE().getNAME(),
                        bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), ts);
                BaseAdapter.toFX(mContext, ((HomeGZWZListViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "", bean.getSHARE(), bean.getTITLE(),
                        bean.getIMG(), bean.getABSTRACT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(),
                        bean.getABSTRACT(), 3, 1, 3, 0);
            }
        }

        @Override
        public void onExpand(MyExpandableTextView view) {
            // The tag set in onBindItemHolder is the adapter position; views without an Integer
            // tag are skipped.
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                // Storing the state by position lets a recycled view show the right state when
                // that position is bound again.
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }

        @Override
        public void onShrink(MyExpandableTextView view) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                // Same as onExpand: the view's current state replaces the saved value for its
                // position.
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }
    }
}
