/*
 * Shows a paged, pull-to-refresh list of CeleBean entries for one category, chosen by the
 * cele_type extra, which also sets the title. getData() asks XHttp.httpCELEPAGE for the current
 * page. Page 1 replaces the adapter's data and later pages append to it. Refresh, a returning
 * result and the adapter's item callback all reset page to 1 and reload. An empty or failed first
 * page shows conImglayout, with a different drawable level for each case, while an empty later
 * page marks the list as finished. The shared page field ties these calls together, so it must be
 * set before getData() runs.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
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
import com.symevex.x.entity.CelePageResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.viewholder.MRTopViewHolder;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_celebrity_list)
public class CelebrityListActivity
        extends BaseActivity {

    @ViewInject(R.id.cont_img_id)
    ImageView conImg;

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;

    @ViewInject(R.id.celebriry_top_title)
    TextView title;

    /**
     * Wraps adapter for the LRecyclerView; it is notified after every response, success or error.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    CelebrytyListAdapter adapter = null;
    /**
     * 1-based page number sent with each request; the listeners change it before calling
     * getData().
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ico_right_sertch).setVisibility(View.GONE);
        // Types outside 0 to 4 leave the title as the layout set it, but the request still sends
        // that type.
        switch (getIntent().getIntExtra("cele_type", 0)) {
            case 0:
                title.setText("可来号");
                break;
            case 1:
                title.setText("分析师");
                break;
            case 2:
                title.setText("自媒体人");
                break;
            case 3:
                title.setText("媒体机构");
                break;
            case 4:
                title.setText("金融机构");
                break;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new CelebrytyListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setPadding(R.dimen.appleft)
                .setHeight(R.dimen.default_divider_line)
                .setColorResource(R.color.color_f3f3f3).build();
        recyclerView.addItemDecoration(divider);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request is sent.
                page++;
                getData(null);
            }
        });
        // Only the initial load gives the callback this activity as context; every later reload
        // passes null.
        getData(this);
    }

    /**
     * Sends page and cele_type as strings; page 3 of type 2, for instance, goes out as "3" and
     * "2".
     */
    private void getData(Context context) {
        XHttp.httpCELEPAGE(new XBaseProgressCallbackImpl<CelePageResult>(context) {
            @Override
            public void onSuccess(CelePageResult resul) {
                super.onSuccess(resul);
                try {
                    // An exception here, such as from a null getData(), is printed and skipped.
                    // refreshComplete below still runs, but its own resul.getData() check is
                    // outside the try.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1) {
                            adapter.setDataList(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                        // Any page that returns items turns load-more back on.
                        recyclerView.setLoadMoreEnabled(true);
                    } else {
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // Level 8802 marks the empty case, and onError uses 8801 on the same
                            // drawable for failure.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            // An empty later page ends loading more; the rows already shown stay.
                            recyclerView.setNoMore(true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports how many items arrived, 0 when the data or list is null, so the view can
                // leave its refresh or load state.
                recyclerView.refreshComplete(
                        resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList()
                                .size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page swaps in the error view; a failed later page keeps the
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
        }, page + "", getIntent().getIntExtra("cele_type", 0) + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 2001 reloads from page 1, including the default when no
        // result was set.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    /**
     * Binds each CeleBean into an MRTopViewHolder. It is an inner class so that its row callback
     * can reset page and call getData().
     */
    public class CelebrytyListAdapter
            extends BaseAdapter<CeleBean> {

        public CelebrytyListAdapter(Context context) {
            super(context);
        }

        public CelebrytyListAdapter(Context context, List<CeleBean> list) {
            this(context);
            listData = list;
        }

        /**
         * 重新设置每个Item的值
         *
         * @param list
         */
        public void reFresh(List<CeleBean> list, int column, int type) {
            // Replaces the backing list with the given one and redraws every row.
            listData = list;
            notifyDataSetChanged();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MRTopViewHolder(layoutInflater
                    .inflate(R.layout.item_mrt_list_xml, parent, false));
        }

        @Override
        public int getLayoutId() {
            // Rows are inflated from item_mrt_list_xml in onCreateViewHolder rather than from this
            // id.
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // Every holder comes from onCreateViewHolder, so this check always passes here.
            if (holder instanceof MRTopViewHolder) {
                final CeleBean bean = listData.get(position);
                // The icon URL is built for a y100 by y100 pixel size, and R.mipmap.ico_img is
                // also passed to the loader.
                ImgUstils.displayicoimg(
                        XHttp.picUrlForm(
                                bean.getICON(),
                                (int) mContext.getResources().getDimension(R.dimen.y100),
                                (int) mContext.getResources().getDimension(R.dimen.y100)
                        ), ((MRTopViewHolder) holder).img, R.mipmap.ico_img
                );
                ((MRTopViewHolder) holder).name.setText(bean.getNAME());
                ((MRTopViewHolder) holder).jstype.initData(bean.getINTRO(), bean.getTYPE());
                ((MRTopViewHolder) holder).gz
                        .initData(mContext, bean.getFOLLOW(), "" + bean.getID(), new IGZListe() {
                            @Override
                            public void Click(int userid, int followed) {
                                // Any change reported through this callback reloads the whole list
                                // from page 1, dropping later pages that were loaded.
                                page = 1;
                                getData(null);
                            }
                        });
                // The row's tap handling is wired by BaseAdapter.toMain with the bean's id as a
                // string.
                BaseAdapter.toMain(((MRTopViewHolder) holder).itemView, mContext, "" + bean.getID());
            }
        }
    }
}
