/*
 * Shows a paged list of hot Q&A entries fetched by XHttp.httpHOTQA, with pull-to-refresh and
 * load-more on an LRecyclerView. The page field is shared state: refresh resets it to 1 and
 * load-more increments it. getData sends it and uses it to decide whether results replace or
 * extend the adapter's list. WDListAdapter binds each GD row and, through its expand and shrink
 * callbacks, remembers which answer texts are expanded per position. Returning from another screen
 * reloads page 1 unless the result code is 2001.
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
import com.symevex.x.entity.TaWDResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.FindWDViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：热门问答列表
 * 说明：httpHOTQA 分页(下拉刷新、上拉加载);每行问题与最新回答,可点赞、打赏、关注、分享,点击进入问答详情
 */
@ContentView(R.layout.activity_find_wd)
public class FindWDActivity extends BaseActivity {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    WDListAdapter adapter = null;
    /**
     * Next page to request, starting at 1; onSuccess and onError compare it to 1 to tell a first
     * page from an appended one.
     */
    int page = 1;

    @ViewInject(R.id.top_title)
    TextView title;

    //暂无数据时
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("热门问答");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // LRecyclerViewAdapter wraps adapter, and notifyDataSetChanged is called on the wrapper
        // after each response.
        adapter = new WDListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration mDivider = new ListNoEndItemDecoration.Builder(this)
                .setHeight(R.dimen.y20)
                .setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(mDivider);

        //refresh 和 loadMore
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
                page++;
                getData(null);
            }
        });
        // Only this first load passes the activity to the callback; refresh, load-more and reloads
        // pass null.
        getData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通知刷新(点赞、关注状态)
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    /**
     * context goes to the callback constructor, and the request carries page as a string.
     */
    private void getData(Context context) {
        XHttp.httpHOTQA(new XBaseProgressCallbackImpl<TaWDResult>(context) {
            @Override
            public void onSuccess(TaWDResult resul) {
                super.onSuccess(resul);
                try {
                    // A non-empty page replaces the list when page is 1 and is appended otherwise;
                    // e.g. after two load-mores, page 3 results are added after pages 1 and 2.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1)
                            adapter.setDataList(resul.getData().getList());
                        else
                            adapter.addAll(resul.getData().getList());
                    } else {
                        // An empty first page clears the list and shows the empty view with
                        // drawable level 8802. An empty later page only marks the list as having
                        // no more data.
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                    // refreshComplete is told how many rows arrived, 0 when the list is null.
                    recyclerView.refreshComplete(resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Exceptions, such as a response without a data object, are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page shows the empty view, at drawable level 8801; a failed
                // later page leaves the current rows in place.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "");
    }

    /**
     * 问答行(item_hot_qa_xml):回答者、问题、可展开的回答、点赞、打赏、关注、分享
     */
    public class WDListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        public WDListAdapter(Context context) {
            super(context);
        }

        /**
         * Returns 0; rows are inflated from item_hot_qa_xml in onCreateViewHolder instead.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FindWDViewHolder(layoutInflater.inflate(R.layout.item_hot_qa_xml, parent, false));
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            final GD bean = listData.get(position);
            if (holder instanceof FindWDViewHolder) {
                ((FindWDViewHolder) holder).jslayout.initData(mContext,
                        bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getRECOVERYTIME(),
                        bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((FindWDViewHolder) holder).query.setText(bean.getQUESTION());
                DZ(((FindWDViewHolder) holder).dz, "3", bean.getGOODED(), bean.getGOOD() + "", bean.getANSWERID() + "");
                toDS(((FindWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
                GZ(mContext, ((FindWDViewHolder) holder).gz, bean.getCELE().getFOLLOW(), bean.getCELE().getID() + "", new IGZListe() {
                    @Override
                    public void Click(int userid, int followed) {
                        // Toggles FOLLOW on every row whose answerer has this id, not just the
                        // tapped row, then redraws the list; e.g. if rows 0 and 3 share answerer
                        // 42 with FOLLOW 0, both become 1.
                        for (int i = 0; i < listData.size(); i++) {
                            if (userid == listData.get(i).getCELE().getID())
                                listData.get(i).getCELE().setFOLLOW(listData.get(i).getCELE().getFOLLOW() == 0 ? 1 : 0);
                        }
                        WDListAdapter.this.notifyDataSetChanged();
                    }
                });
                toMain(((FindWDViewHolder) holder).jslayout, mContext, bean.getCELE().getID() + "");
                toWDDetails(((FindWDViewHolder) holder).itemView, mContext, bean.getID() + "",
                        ((FindWDViewHolder) holder).ansc, bean.getQUESTION(), bean.getANSWER(), bean.getSHARE());
                toFX(mContext, ((FindWDViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "",
                        bean.getSHARE(), bean.getANSWER(), bean.getCELE().getICON(), bean.getQUESTION(),
                        bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(),
                        bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getQUESTION(), 3, 0, 3, 0);
                ((FindWDViewHolder) holder).botline.setVisibility(position == listData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                // etvWidth starts at 0; post() reads the answer view's width after layout. Rows
                // bound before then pass 0 to updateForRecyclerView.
                if (etvWidth == 0)
                    ((FindWDViewHolder) holder).ansc.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((FindWDViewHolder) holder).ansc.getWidth();
                        }
                    });
                ((FindWDViewHolder) holder).ansc.setTag(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean.getANSWER(),
                        etvWidth, mPositionsAndStates.get(position));
            }
        }

        @Override
        public void onExpand(MyExpandableTextView view) {
            // The tag holds the row position set during binding, so the new expand state is stored
            // under that position and restored when the row is bound again.
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer)
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }

        @Override
        public void onShrink(MyExpandableTextView view) {
            // Same as onExpand: the shrunk state is saved under the tagged position.
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer)
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }
}
