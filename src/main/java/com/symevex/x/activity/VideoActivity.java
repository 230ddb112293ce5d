/*
 * Lists video courses page by page in an LRecyclerView. Pull-to-refresh resets page to 1 and
 * load-more increments it, and both call getData, which requests that page with size 20. Page 1
 * replaces the list in KCListAdapter, later pages are appended, and a short later page marks the
 * end. An empty first page, or an error on page 1, shows the empty view with a drawable level set
 * on its image. The page field is shared by both listeners and the callback, and is stepped back
 * after a failed later page.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video)
public class VideoActivity extends BaseActivity {

    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.top_title)
    TextView title;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * Wraps the real adapter for LRecyclerView, so change notifications go to this wrapper rather
     * than to adapter.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    KCListAdapter adapter = null;

    /**
     * 1-based page number, sent as a string together with size.
     */
    int page = 1;
    int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new KCListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setPadding(R.dimen.appleft).setHeight(R.dimen.default_divider_line).setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Refresh and load-more pass null, while the first load passes the activity, so
                // only the first request gives the callback a context.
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

        getData(this);
    }

    private void getData(Context context) {
        XHttp.httpAPPCOURSELIST(new XBaseProgressCallbackImpl<VideoResult>(context) {
            @Override
            public void onSuccess(VideoResult resul) {
                super.onSuccess(resul);
                try {
                    // Only an empty first page takes this branch; an empty later page goes to the
                    // else below, where 0 < size sets no-more.
                    if ((resul.getData().getList() == null || resul.getData().getList().size() == 0) && page == 1) {
                        // Empty data sets level 8802 here and an error sets 8801, so the two cases
                        // show different states of the same image.
                        conImg.getDrawable().setLevel(8802);
                        recyclerView.setEmptyView(conImglayout);
                        // refreshComplete ends the pull-to-refresh state even though no rows were
                        // added.
                        recyclerView.refreshComplete(adapter.getItemCount());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            // Page 1 replaces any earlier rows, so a refresh never keeps stale
                            // items.
                            adapter.reFresh(resul.getData().getList());
                            recyclerView.refreshComplete(resul.getData().getList().size());
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // A later page shorter than size, for example 12 of 20, or a null
                            // list, sets no-more so load-more stops firing; its items are still
                            // appended.
                            if (resul.getData().getList() == null || resul.getData().getList().size() < size) {
                                adapter.addAll(resul.getData().getList());
                                recyclerView.setNoMore(true);
                            } else {
                                adapter.addAll(resul.getData().getList());
                                // A full page keeps load-more active; refreshComplete receives the
                                // new total, e.g. 40 after two pages of 20.
                                recyclerView.refreshComplete(adapter.getItemCount());
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failure on the first page swaps in the empty view; later failures keep
                // the rows already shown.
                if (page == 1) {
                    recyclerView.setEmptyView(conImglayout);
                    conImg.getDrawable().setLevel(8801);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Called on every error so the refresh or load-more indicator stops.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "", size + "");
    }

    /**
     * Binds course list entries to VideoHolder rows, creating each holder directly instead of
     * going through a layout id.
     */
    public class KCListAdapter extends BaseAdapter<VideoResult.DataBean.ListBean> {

        public KCListAdapter(Context mContext, List<VideoResult.DataBean.ListBean> listData) {
            this(mContext);
            this.listData = listData;
        }

        public KCListAdapter(Context mContext) {
            super(mContext);
        }


        @Override
        public int getLayoutId() {
            // Returns 0 because onCreateViewHolder below inflates item_video_layout itself.
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(layoutInflater.inflate(R.layout.item_video_layout, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            VideoResult.DataBean.ListBean bean = listData.get(position);
            try {
                if (holder instanceof VideoHolder) {
                    // The cover URL is built by picUrlForm for an x225 by y150 size in pixels,
                    // with the float dimensions truncated by the int cast.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getCOVERIMG(), (int) mContext.getResources().getDimension(R.dimen.x225), (int) mContext.getResources().getDimension(R.dimen.y150)), ((VideoHolder) holder).img, R.mipmap.ico_defalut_2);
                    ((VideoHolder) holder).title.setText(bean.getCOURSENAME());
                    ((VideoHolder) holder).time.setText(gshTime(bean.getADDTIME()));
                    ((VideoHolder) holder).intro.setText(bean.getVIDEONAME());
                    // A CHARGE of 0 shows the mf marker and any other value hides it; both
                    // branches set visibility because holders are reused for other rows.
                    if (bean.getCHARGE() == 0) {
                        ((VideoHolder) holder).mf.setVisibility(View.VISIBLE);
                    } else {
                        ((VideoHolder) holder).mf.setVisibility(View.GONE);
                    }
                    // Each bind passes the row's charge, count and both URLs to toVedioDetails
                    // along with the row's itemView.
                    toVedioDetails(mContext, ((VideoHolder) holder).itemView, bean.getCHARGE(), bean.getCOUNT(), bean.getCOURSEBUYURL(), bean.getCOURSEURL());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
