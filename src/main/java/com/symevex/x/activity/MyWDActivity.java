/*
 * Shows the user's question items in a paged, pull-to-refresh list with two tabs chosen by a radio
 * group. One tab is fetched through the answered request and the other through the unanswered
 * request. A single page counter is shared by refresh, load-more, tab change and the network
 * callbacks: page 1 replaces the adapter's list, later pages append, and a failed later page is
 * stepped back. The nested adapter shows every row in one of two layouts, picked by a column value
 * set with each first-page load. Expand and shrink events from answer texts are stored per row
 * position by the activity and reapplied when rows are bound.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.MyHDResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.view.MyExpandableTextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_wd)
public class MyWDActivity extends BaseActivity implements MyExpandableTextView.OnExpandListener {

    @ViewInject(R.id.ng_top_group)
    RadioGroup title;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;


    /**
     * Maps an adapter position, read from the text view's tag, to that row's expand state. Only
     * onExpand and onShrink write it and nothing here clears it, so after a refresh or tab change
     * a row at the same position starts in the state stored earlier.
     */
    protected SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();
    /**
     * Width of the answer text in pixels. It stays 0 until the first answered row has been laid
     * out and measured, and it is passed to updateForRecyclerView on every bind.
     */
    protected int etvWidth;


    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * 1-based page number sent to the server as a string. Page 1 means replace the list, and any
     * higher value means append.
     */
    private int page = 1;

    MyWDListAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A grid with a span count of 1 lays rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MyWDListAdapter(this);
        // The list library wraps the adapter, so the callbacks below notify this wrapper rather
        // than the inner adapter.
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
                // Resetting to 1 makes the success callback replace the list instead of appending.
                page = 1;
                getData(null);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, so the callbacks see the new
                // value.
                page++;
                getData(null);
            }
        });
        // The first load passes the activity as the callback's context, while refresh and
        // load-more pass null.
        getData(this);
    }


    /**
     * Switching tabs empties the current rows and loads page 1 of the newly checked tab, with the
     * activity as context.
     */
    @Event(value = R.id.ng_top_group, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        page = 1;
        if (adapter != null) {
            adapter.clear();
        }

        getData(this);
    }

    private void getData(Context context) {
        // The checked radio button decides which request is sent; if neither of the two is
        // checked, no request is made.
        if (title.getCheckedRadioButtonId() == R.id.stock_yx) {
            XHttp.httpANSWERED(new XBaseProgressCallbackImpl<MyHDResult>(context) {
                @Override
                public void onSuccess(MyHDResult resul) {
                    super.onSuccess(resul);
                    try {
                        // If getData() returns null this line throws, the catch below swallows it,
                        // and the rows stay as they were.
                        if (resul.getData().getList()!= null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if(page == 1) {
                                // Column 1 makes every row use the answered layout; for example, a
                                // first page of 10 items replaces the old list and shows 10
                                // answered rows.
                                adapter.reFresh(resul.getData().getList(),1);
                            }else{
                                adapter.addAll(resul.getData().getList());
                            }

                        }else{
                            // An empty first page clears the rows and shows the empty-state layout
                            // with one drawable level. An empty later page instead tells the list
                            // there is nothing more to load.
                            if(page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                conImg.getDrawable().setLevel(8802);
                            }else recyclerView.setNoMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tells the list how many rows arrived. A null data object or list counts as 0.
                    recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                    // Notifies the wrapper so it redraws after the inner adapter's changes.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A failed first page shows the same empty-state layout, but with a different
                    // drawable level than an empty result.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    // Passing 0 ends the refresh or load-more indicator without reporting new
                    // rows.
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

            }, page + "");
        } else if (title.getCheckedRadioButtonId() == R.id.stock_end) {
            // Same flow as the answered branch, except that a first page sets column 2, so rows
            // use the unanswered layout.
            XHttp.httpUNANSWER(new XBaseProgressCallbackImpl<MyHDResult>(context) {
                @Override
                public void onSuccess(MyHDResult resul) {
                    super.onSuccess(resul);
                    try {
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if(page == 1) {
                                adapter.reFresh(resul.getData().getList(),2);
                            }else{
                                adapter.addAll(resul.getData().getList());
                            }
                        }else{
                            if(page == 1) {
                                adapter.clear();
                                recyclerView.setEmptyView(conImglayout);
                                conImg.getDrawable().setLevel(8802);
                            }else recyclerView.setNoMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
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


    /**
     * The tag holds the row position set in onBindItemHolder. Storing the new state lets a
     * recycled view show this row correctly when it is bound again.
     */
    @Override
    public void onExpand(MyExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }
    }

    /**
     * Shrinking is recorded the same way, overwriting any expanded state stored for that position.
     */
    @Override
    public void onShrink(MyExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
        }

    }


    /**
     * Holds one column value for the whole list instead of a type per item, so both tabs share
     * this adapter and all rows switch layout together.
     */
    public class MyWDListAdapter<T> extends BaseAdapter {
        // Used as the view type: 1 = answered items, 2 = unanswered items
        int column = 1;
        public MyWDListAdapter(Context context) {
            super(context);
        }

        public MyWDListAdapter(Context context, List<MyHDResult.DataBean.ListBean> list) {
            this(context);
            listData = list;
        }
        /**
         * Replaces the list and the view type in one call; notifyDataSetChanged makes existing
         * rows rebind with the new layout.
         */
        public void reFresh(List<T> list,int column) {
            listData = list;
            this.column = column;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return column;
        }

        @Override
        public int getLayoutId() {
            // Returns 0 because onCreateViewHolder is overridden below and picks the layout from
            // the view type.
            return 0;
        }


        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 gives the answered layout; any other value, such as 2, gives the unanswered
            // layout.
            if (viewType == 1) {
                return new YHDViewHolder(layoutInflater.inflate(R.layout.item_my_hd_yes, parent, false));
            } else {
                return new WHDViewHolder(layoutInflater.inflate(R.layout.item_my_hd_no, parent, false));
            }
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            if (holder instanceof YHDViewHolder) {
                // Items are cast to ListBean, so listData must hold only ListBean objects.
                MyHDResult.DataBean.ListBean entity = (MyHDResult.DataBean.ListBean) listData.get(position);
                ((YHDViewHolder) holder).Id = entity.getID() + "";
                ((YHDViewHolder) holder).title.setText(entity.getQUESTION());
                ImgUstils.displayicoimg(entity.getCELE().getICON(), ((YHDViewHolder) holder).userImg, R.mipmap.ico_img);
                ((YHDViewHolder) holder).userName.setText(entity.getCELE().getNAME());
                ((YHDViewHolder) holder).intro.setText("共有" + entity.getANSWERCOUNT() + "条回答");

                // Measurement is posted to run after layout, so the row bound now, and any row
                // bound before the post runs, gets width 0. Later binds use the measured width.
                if(etvWidth == 0){
                    ((YHDViewHolder) holder).abstracts.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((YHDViewHolder) holder).abstracts.getWidth();
                        }
                    });
                }
                ((YHDViewHolder) holder).abstracts.setTag(position);
                ((YHDViewHolder) holder).abstracts.setExpandListener(MyWDActivity.this);
                // A position with no stored state starts shrunk.
                Integer state = mPositionsAndStates.get(position);
                ((YHDViewHolder) holder).abstracts.updateForRecyclerView(entity.getANSWER(), etvWidth, state == null ? MyExpandableTextView.STATE_SHRINK : state);

            } else if (holder instanceof WHDViewHolder) {
                // Unanswered rows show only the question and its formatted add time.
                MyHDResult.DataBean.ListBean entity = (MyHDResult.DataBean.ListBean) listData.get(position);
                ((WHDViewHolder) holder).Id = entity.getID() + "";
                ((WHDViewHolder) holder).title.setText(entity.getQUESTION());
                ((WHDViewHolder) holder).time.setText(gshTime(entity.getADDTIME()));
            }
        }


        /**
         * Id is reassigned on every bind and read only when clicked, so a recycled holder opens
         * the item it currently shows.
         */
        public class YHDViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_user_img)
            ImageView userImg;
            @ViewInject(R.id.item_gz_user_name)
            TextView userName;
            @ViewInject(R.id.item_gz_user_intro)
            TextView intro;
            @ViewInject(R.id.item_gz_abstract)
            MyExpandableTextView abstracts;
            String Id;


            public YHDViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XStartActivity((BaseActivity) mContext, new Intent(mContext, DetailsWDActivity.class).putExtra("id", Id));
                    }
                });
                // The expandable text gets its own click listener, so taps on it open the same
                // detail screen as taps elsewhere in the row.
                abstracts.setWbclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XStartActivity((BaseActivity) mContext, new Intent(mContext, DetailsWDActivity.class).putExtra("id", Id));
                    }
                });
            }
        }


        public class WHDViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            String Id;

            public WHDViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XStartActivity((BaseActivity) mContext, new Intent(mContext, DetailsWDActivity.class).putExtra("id", Id));
                    }
                });
            }
        }
    }

}
