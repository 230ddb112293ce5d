/*
 * Loads the user's notice list from XHttp.httpMYNOTICE into an LRecyclerView, one page per
 * request, with pull-to-refresh and load-more. The page field is shared by the listeners and the
 * callback. Refresh sets it to 1, load-more raises it, and the callback reads it when the response
 * arrives to decide whether to replace the rows, append them, show the empty layout or mark the
 * list as ended. On failure the callback lowers it again. MessageListAdapter turns each ListBean
 * into a row with its content and formatted add time.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.symevex.x.entity.MyNoticeResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ListNoEndItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * onCreate uses the injected recyclerView right after super.onCreate, so the ViewInject fields
 * must already be filled by the time that call returns.
 */
@ContentView(R.layout.activity_message_center)
public class MessageCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A GridLayoutManager with one span lays the rows out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MessageListAdapter<>(this);
        // The notice adapter is wrapped so LRecyclerView can place its own refresh and load-more
        // rows around it. The callbacks notify this wrapper, not the inner adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setPadding(R.dimen.appleft)
                .setHeight(R.dimen.default_divider_line)
                .setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess replace the rows instead of appending them.
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. If the request fails, onError
                // steps it back.
                page++;
                getData(null);
            }
        });
        // The first load passes the activity as the callback's context, while refresh and
        // load-more pass null.
        getData(this);
    }

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    MessageListAdapter adapter;
    /**
     * This 1-based page number is read by the callbacks at response time, not captured when the
     * request is sent.
     */
    int page = 1;
    /**
     * Requests the page held in the page field. The second argument is the fixed string "20".
     */
    private void getData(final Context context) {
        XHttp.httpMYNOTICE(new XBaseProgressCallbackImpl<MyNoticeResult>(context) {
            @Override
            public void onSuccess(MyNoticeResult resul) {
                super.onSuccess(resul);
                try {
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // On page 1 the rows are replaced through reFresh. On later pages, for
                        // example page 2 after page 1, they are added after the existing rows.
                        if (page == 1) {
                            adapter.reFresh(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty first page clears the rows and shows the empty layout with
                        // drawable level 8802. An empty later page only tells the list there is no
                        // more to load.
                        if(page == 1){
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        }else{
                            recyclerView.setNoMore(true);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when the try block above threw, so the header and footer always
                // stop their progress state. A null data object or list counts as 0 items.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed later page leaves the rows already loaded in place.
                if(page == 1) {
                    // A failure on page 1 shows the same empty layout as an empty result, but with
                    // level 8801.
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // A count of 0 ends the refresh or load-more state without adding rows.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "", "20");
    }
    /**
     * Adapter for the notice rows. Its items are cast to MyNoticeResult.DataBean.ListBean, so
     * listData must hold only that type.
     */
    public class MessageListAdapter<T> extends BaseAdapter{

        public MessageListAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }

        public MessageListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The item's TYPE becomes the view type, but onCreateViewHolder ignores it, so every
            // type uses the same notice layout.
            return ((MyNoticeResult.DataBean.ListBean) listData.get(position)).getTYPE();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageListAdapter.NoticeViewHolder(layoutInflater.inflate(R.layout.item_notice_xml, parent, false));
        }

        @Override
        public int getLayoutId() {
            // Rows are inflated directly in onCreateViewHolder, and this override returns 0.
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            MyNoticeResult.DataBean.ListBean bean = (MyNoticeResult.DataBean.ListBean) listData.get(position);
            // If reading the bean or formatting the time throws, the exception is printed and the
            // row keeps whatever text its recycled views already had.
            if (holder instanceof MessageListAdapter.NoticeViewHolder){
                try {
                    ((MessageListAdapter.NoticeViewHolder) holder).title.setText(bean.getCONTENT());
                    ((MessageListAdapter.NoticeViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Holds the title and time views, which x.view().inject fills from the inflated row.
         */
        public class NoticeViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            public NoticeViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
    }
}
