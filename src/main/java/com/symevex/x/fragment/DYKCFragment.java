/*
 * Paged list of video items fetched with XHttp.httpMYSUBSCRIBEKC for the "model" argument, shown
 * through VideoListAdapter in an LRecyclerView. The shared page counter drives getData:
 * pull-to-refresh resets it to 1, load-more increments it, and a response replaces the list on
 * page 1 and appends otherwise. An empty or failed first page shows an image placeholder view, an
 * empty later page ends load-more, and a failed later page steps the counter back.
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
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.VideoResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.viewholder.VideoHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DYKCFragment extends XLibraryLazyFragment {
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    VideoListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and adapters are built once and kept in mMainView, so recreating the
        // fragment's view reuses them.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_recyclerview, null);
            x.view().inject(this, mMainView);
            //设置瀑布流为1列
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            adapter = new VideoListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y1)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Page 1 makes onSuccess replace the list rather than append to it.
                    page = 1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The counter moves before the request; onError moves it back if this page
                    // fails.
                    page++;
                    getData(null);
                }
            });
            isPrepared = true;
            lazyLoad();
        }
        // The cached root is detached first because a View can have only one parent.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    protected void lazyLoad() {
        // mHasLoadedOnce is set only when a response succeeds, so while the first request has
        // failed or is still pending, another lazyLoad call sends it again.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            getData(getActivity());
        }
    }

    private void getData(Context context) {
        // Both arguments go as strings: page 2 becomes "2". getArguments() must be set, and a
        // missing "model" key becomes the text "null".
        XHttp.httpMYSUBSCRIBEKC(new XBaseProgressCallbackImpl<VideoResult>(context) {
            @Override
            public void onSuccess(VideoResult result) {
                super.onSuccess(result);
                mHasLoadedOnce = true;
                try {
                    // A null or empty list on page 1 clears the adapter and shows the placeholder;
                    // on a later page it only tells the list that no more pages exist.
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
                            // The empty case and the error case in onError set different levels on
                            // the placeholder drawable, so one image view serves both.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    // A null data object throws inside this block and is caught here, so
                    // refreshComplete and the redraw below still run.
                    e.printStackTrace();
                }
                // The count passed is the number of rows received this call, or 0 when the list is
                // null (or the data is).
                recyclerView.refreshComplete(result.getData() == null || result.getData().getList() == null ? 0 : result.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page swaps in the placeholder; a failed later page keeps the
                // rows already shown.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "", getArguments().get("model") + "");
    }

  public  class VideoListAdapter extends BaseAdapter<VideoResult.DataBean.ListBean> {

        /**
         * Uses the given list as listData directly; the fragment instead uses the one-argument
         * form and fills data through setDataList and addAll.
         */
        public VideoListAdapter(Context context, List<VideoResult.DataBean.ListBean> listData) {
            this(context);
            this.listData = listData;
        }

        public VideoListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // onCreateViewHolder inflates item_video_layout itself, so no layout id is given here.
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(layoutInflater.inflate(R.layout.item_video_layout, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final VideoResult.DataBean.ListBean bean = listData.get(position);
            try {
                if (holder instanceof VideoHolder) {
                    // The cover is requested at the x225 by y150 dimensions in pixels, with
                    // ico_defalut_2 as the placeholder.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getCOVERIMG(), (int) mContext.getResources().getDimension(R.dimen.x225), (int) mContext.getResources().getDimension(R.dimen.y150)), ((VideoHolder) holder).img, R.mipmap.ico_defalut_2);
                    ((VideoHolder) holder).title.setText(bean.getCOURSENAME());
                    ((VideoHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                    ((VideoHolder) holder).intro.setText(bean.getVIDEONAME());
                    // A CHARGE of 0 shows the mf badge and any other value hides it; setting both
                    // ways also resets a recycled holder.
                    if (bean.getCHARGE() == 0) {
                        ((VideoHolder) holder).mf.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoHolder) holder).mf.setVisibility(View.GONE);
                    }
                    // Tapping the row opens the video details with its charge, count, buy URL and
                    // course URL.
                    BaseAdapter.toVedioDetails(mContext, ((VideoHolder) holder).itemView, bean.getCHARGE(), bean.getCOUNT(), bean.getCOURSEBUYURL(), bean.getCOURSEURL());
                }
            } catch (Exception e) {
                // A binding failure is printed and leaves that row partly bound instead of
                // stopping the list.
                e.printStackTrace();
            }
        }
    }
}
