/*
 * Shows a paged list of articles in an LRecyclerView, loaded from one of two HTTP endpoints picked
 * by the "type" intent extra (1 by default). onCreate sets up the list, its wrapper adapter and
 * divider, hooks pull-to-refresh and load-more, and then makes the first request. The shared page
 * field links everything: load-more increases it, while refresh and onActivityResult reset it to
 * 1. getData's callbacks then read page to decide whether to replace or append rows, and whether
 * an empty reply shows the empty view or ends paging.
 */
package com.symevex.x.activity.ta;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.FindWZListAdapter;
import com.symevex.x.entity.TaColumnResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ListNoEndItemDecoration;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：发现文章列表
 * 说明：Ta的文章、专栏(文章)列表
 */


@ContentView(R.layout.activity_ta_wz)
public class FindWZActivity extends BaseActivity {

    /**
     * A refresh on this list sets page back to 1, and each load-more moves page forward one step.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * The list holds this wrapper rather than adapter, so changes made to adapter are announced
     * through this wrapper.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Holds the rows: on page 1 setDataList replaces them, and on later pages addAll appends to
     * them.
     */
    FindWZListAdapter adapter = null;
    /**
     * The 1-based page number, sent as a string; for example, two load-mores after the first load
     * send "3".
     */
    int page = 1;

    @ViewInject(R.id.top_title)
    TextView title;

    /**
     * Only the search icon is bound here; getData makes that icon visible only for type 2.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ico_right_sertch})
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.ico_right_sertch:

                BaseAdapter.toSertch(null, this, "文章搜索", 1);

                break;
        }
    }


    //暂无数据时
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    /**
     * Set as the list's empty view when page 1 fails or comes back empty; the two cases set
     * conImg's drawable to different levels.
     */
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before any of the view fields below are used.
        super.onCreate(savedInstanceState);
        // 创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);

        // 创建adapter
        adapter = new FindWZListAdapter(this);
        // 给RecyclerView设置adapter
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Data changes are made on adapter, and notifyDataSetChanged is called on this wrapper.
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        ListNoEndItemDecoration mDivider = new ListNoEndItemDecoration.Builder(this)
                .setHeight(R.dimen.y20)//设置分割线尺寸
                .setColorResource(R.color.color_f3f3f3)//设置分割线颜色
                .build();

        // Adds the divider between rows, with the height and colour set just above.
        recyclerView.addItemDecoration(mDivider);


        //refresh 和 loadMore
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the success callback replace the rows instead of appending.
                page = 1;
                // Passes null as the callback context, where the first load in onCreate passes
                // this.
                getData(null, getIntent().getIntExtra("type", 1));
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increased before the request, so going from page 1 sends "2".
                page++;
                // The type is read from the intent on every call and falls back to 1 when it is
                // missing.
                getData(null, getIntent().getIntExtra("type", 1));
            }
        });
        // 获取文章列表
        getData(this, getIntent().getIntExtra("type", 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通知刷新
        if (resultCode != 2001) {
            page = 1;
            getData(null, getIntent().getIntExtra("type", 1));
        }
    }

    /**
     * The type picks the source: 1 loads the user's list by the "userid" extra, 2 loads the
     * general list, any other value does nothing. The callbacks read page when they run, not when
     * the request is sent.
     */
    private void getData(Context context, int type) {
        if (type == 1) {//Ta的文章
            title.setText("TA的文章");

            // Sends the "userid" extra together with the current page as a string.
            XHttp.httpTACOLUMN(new XBaseProgressCallbackImpl<TaColumnResult>(context) {

                @Override
                public void onSuccess(TaColumnResult resul) {
                    super.onSuccess(resul);
                    try {
                        // When the list has rows, page 1 replaces what is shown and later pages
                        // are added after it.
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1)
                                adapter.setDataList(resul.getData().getList());
                            else
                                adapter.addAll(resul.getData().getList());
                            recyclerView.refreshComplete(resul.getData().getList().size());
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // When the list is empty, page 1 clears the rows and shows the empty
                            // view, while a later page only marks that there is no more data.
                            if (page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                conImg.getDrawable().setLevel(8802);
                            } else {
                                recyclerView.setNoMore(true);
                            }

                        }
                        // Passes the number of rows received, for example 10 for ten items, or 0
                        // when the list is null.
                        recyclerView.refreshComplete(resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // When page 1 fails, the empty view is shown with the other drawable level.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    // Passes 0 rows so the refresh or load-more indicator stops after a failure.
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }, getIntent().getStringExtra("userid"), page + "");

        } else if (type == 2) {//文章
            // Type 2 also shows the search icon that opens the search screen through Click.
            title.setText("文章");
            findViewById(R.id.ico_right_sertch).setVisibility(View.VISIBLE);
            // This request sends only the page number.
            XHttp.httpHOTCOLUMN(new XBaseProgressCallbackImpl<TaColumnResult>(context) {
                @Override
                public void onSuccess(TaColumnResult resul) {
                    super.onSuccess(resul);
                    try {
                        // Works the same as the type 1 branch, except that refreshComplete and
                        // notifyDataSetChanged run once, after the if/else.
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1)
                                adapter.setDataList(resul.getData().getList());
                            else
                                adapter.addAll(resul.getData().getList());
                        } else {
                            if (page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                conImg.getDrawable().setLevel(8802);
                            } else {
                                recyclerView.setNoMore(true);
                            }

                        }
                        recyclerView.refreshComplete(resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Same failure handling as type 1: page 1 shows the empty view, and a later
                    // page is stepped back.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }, page + "");

        }
    }

}
