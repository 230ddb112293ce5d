/*
 * Shows a paged list of GD entries for the user id in the "userid" fragment argument, loaded
 * through XHttp.httpTAVIEWPOINT. onCreateView builds the view once and connects pull-to-refresh
 * and load-more to the shared page counter. lazyLoad starts the first fetch once the fragment is
 * both prepared and visible. getData handles every request: on success it replaces the adapter
 * contents when page is 1 and appends otherwise, and on failure it steps a later page back so that
 * page is asked for again. GDListAdapter binds each GD into a DVListViewHolder row.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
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
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.TaViewPointResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.DVListViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * isVisible and mMainView are not declared here, so they come from XLibraryLazyFragment; mMainView
 * keeps the inflated view across view recreations.
 */
public class TaMainGDFragment extends XLibraryLazyFragment {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.ta_gd_wd_title)
    TextView title;
    GDListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page of the latest request, starting at 1. Refresh sets it to 1, load-more raises it before
     * sending, and onError lowers it again for pages above 1, so it always names the page the list
     * has reached.
     */
    int page = 1;
    int type;

    /**
     * isPrepared becomes true only after the widgets and adapters exist, so lazyLoad never fetches
     * into unbuilt views; mHasLoadedOnce limits lazyLoad to a single fetch per fragment instance.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection, adapters and listeners are set up only on the first call; later calls return
        // the same view with its loaded rows.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            x.view().inject(this, mMainView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            adapter = new GDListAdapter(getActivity());
            // The LRecyclerViewAdapter wraps GDListAdapter and is the adapter the LRecyclerView
            // shows, which is why the callbacks notify the wrapper after each response.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting to 1 makes the success callback replace the list rather than
                    // append to it.
                    page = 1;
                    getData(null);
                }
            });

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // With page 1 shown, load-more sends "2", and the reply is appended because
                    // page is no longer 1.
                    page++;
                    getData(null);
                }
            });
            // isPrepared must be set before lazyLoad, or lazyLoad would return at once; if the
            // fragment is not yet visible, the fetch waits for a later lazyLoad call.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view can still be attached to the container from an earlier onCreateView; it is
        // detached so it can be returned and added again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Example: prepared and visible on the first call, so the fetch runs; any later call stops
        // here because mHasLoadedOnce is true.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        getData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code except 2001 reloads the list from page 1.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    /**
     * The page goes to the request as a string ("" + page), together with the userid argument;
     * every caller in this class passes a null context to the progress callback.
     */
    private void getData(final Context context) {
        com.symevex.x.http.XHttp.httpTAVIEWPOINT(new XBaseProgressCallbackImpl<TaViewPointResult>(context) {

            @Override
            public void onSuccess(TaViewPointResult resul) {
                super.onSuccess(resul);
                // If getData() is null, the check below throws and the catch prints it; the
                // adapter is then left as it was, and only the completion steps after the try run.
                try {
                    // A non-empty list makes the recycler visible; page 1 replaces the adapter
                    // contents and later pages append to them.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            adapter.reFresh(resul.getData().getList());
                        } else {

                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty or null list on page 1 clears the rows and shows the empty
                        // layout with drawable level 8802; on a later page it only marks the list
                        // as having no more items.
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
                // This runs outside the try, so the refresh or load-more state ends even when the
                // adapter update threw. The count is the number of items received, or 0 for a null
                // data object or list.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failure on page 1 shows the empty layout, with level 8801 rather than the
                // 8802 used for an empty reply; a failed later page keeps the rows already shown.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Passing 0 ends the refresh or load-more state, and the wrapper is notified just
                // as on success.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, getArguments().getString("userid"), "" + page);
    }

    /**
     * The list and reFresh, addAll and clear are not declared here, so they come from
     * BaseAdapter<GD>.
     */
    public class GDListAdapter extends BaseAdapter<GD> {


        public GDListAdapter(Context context, List<GD> listData) {
            this(context);
            this.listData = listData;
        }

        public GDListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder created here is a DVListViewHolder, so the instanceof check in
            // onBindItemHolder passes for all rows of this adapter.
            return new DVListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_gd_layout, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final GD bean = listData.get(position);
            // The time line is the ta_main_dt_time format string filled with ADDTIME and a fixed
            // suffix, then parsed as HTML; the title merges CONTENT and STOCK through
            // contentAndStock.
            if (holder instanceof DVListViewHolder) {
                ((DVListViewHolder) holder).timeT.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time), bean.getADDTIME(), "  发布了一个观点")));
                ((DVListViewHolder) holder).title.setText(contentAndStock(mContext, bean.getCONTENT(), bean.getSTOCK()));
                ((DVListViewHolder) holder).newsintro.setText(bean.getTITLE());
                // The image URL is sized from the x110 and y70 dimensions, converted to whole
                // pixels, and ico_defalut_2 is the default image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x110), (int) mContext.getResources().getDimension(R.dimen.y70)), ((DVListViewHolder) holder).newsimg, R.mipmap.ico_defalut_2);
                DZ(((DVListViewHolder) holder).dz, "9", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
                // toNewsGDDetails and toFX both read getCELE() with no null check, and this bind
                // has no catch, so each GD must carry a non-null CELE.
                toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext, bean.getNEWSURL(), bean.getMODULEID(),
                        bean.getSAVED(), bean.getNEWSURL(), bean.getNEWSTITLE(), bean.getNEWSIMAGEURL(), bean.getCONTENT(),
                        bean.getNEWSID() + "", bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                toFX(mContext, ((DVListViewHolder) holder).toMore, bean.getMODULEID() + "",  bean.getID() + "", bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getCONTENT(),
                        bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(),bean.getCONTENT(),1,0,3,0);
            }
        }
    }


}
