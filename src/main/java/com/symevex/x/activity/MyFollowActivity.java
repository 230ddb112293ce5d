/*
 * Shows a paged, pull-to-refresh list of followed users fetched with XHttp.httpMYFOLLOW, sending
 * the page number as a string. The page field is shared by every reload path: refresh, a type-36
 * bus event and any activity result other than 2001 reset it to 1, and load-more increments it.
 * Page 1 replaces the list and later pages append to it. An empty page 1 shows the empty view, and
 * an empty later page marks the list as having no more rows. When the screen is opened with the
 * "type" extra 300, tapping a row returns that user's name and id to the caller instead of going
 * through toMain. The activity registers with EventBus in onCreate and onResume and unregisters in
 * onPause.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.MyFollowResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_follow)

public class MyFollowActivity extends BaseActivity {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    MyFollowListAdapter adapter = null;

    /**
     * The page number is 1-based. After a refresh, two load-mores request "2" and then "3".
     */
    int page = 1;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * Read from the "type" intent extra, defaulting to 0. Only the value 300 switches rows to
     * return-a-result mode.
     */
    int type = 0;

    /**
     * Bus events of type 36 reload from page 1, replacing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reF(BusEntity bus) {
        if (bus.getType() == 36) {
            page = 1;
            getData(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard is needed because onResume registers too, and EventBus throws if an object
        // that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        type = getIntent().getIntExtra("type", 0);
        // A span count of 1 lays the rows out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new MyFollowListAdapter(this);
        // The wrapper adds LRecyclerView's refresh and load-more handling, so change notifications
        // are sent to mLRecyclerViewAdapter rather than to adapter.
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

        // Only this first load passes the activity as the callback's context. Refresh, load-more,
        // bus and result reloads all pass null.
        getData(this);
    }


    private void getData(Context context) {
        XHttp.httpMYFOLLOW(new XBaseProgressCallbackImpl<MyFollowResult>(context) {
            @Override
            public void onSuccess(MyFollowResult resul) {
                super.onSuccess(resul);
                try {
                    // If getData() returns null, this line throws, the catch swallows it, and the
                    // list is left unchanged.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1) {
                            // Page 1 replaces all rows, so a refresh drops anything that earlier
                            // pages appended.
                            adapter.reFresh(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        if (page == 1) {
                            adapter.clear();

                            recyclerView.setEmptyView(conImglayout);
                            // Sets the empty-view image's drawable level. onError sets a different
                            // level, so the same image shows either the empty case or the error
                            // case.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            // A later page with no rows tells the list to stop asking for more.
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reports how many rows arrived, or 0 when the data object or list is null. This
                // runs even if the block above threw.
                recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                // Notifies the wrapping adapter so that its header and footer positions stay
                // consistent with the new rows.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page shows the empty view. Any failure also sets no-more,
                // which stops load-more until the list is refreshed.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                recyclerView.setNoMore(true);
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "");
    }

    public class MyFollowListAdapter extends BaseAdapter<CeleBean> {

        public MyFollowListAdapter(Context context) {
            super(context);
        }

        public MyFollowListAdapter(Context context, List<CeleBean> listData) {
            this(context);
            this.listData = listData;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry gets view type 3 and any other entry type 4. onCreateViewHolder uses
            // these to choose the row layout.
            return listData.get(position) == null ? 3 : 4;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 3 becomes an MRTViewHolder, and every other type becomes a
            // FollowListViewHolder. onBindItemHolder fills in only the latter, so null rows keep
            // their inflated content.
            return viewType == 3 ?
                    new MRTViewHolder(layoutInflater.inflate(R.layout.celevriry_item_top_mr, parent, false)) :
                    new FollowListViewHolder(layoutInflater.inflate(R.layout.item_mrt_list_xml, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            if (holder instanceof FollowListViewHolder) {
                final CeleBean bean = listData.get(position);
                // The icon URL asks for a square image whose side is R.dimen.y100 converted to
                // pixels, with ico_img as the fallback image.
                ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getICON(), (int) MyFollowActivity.this.getResources().getDimension(R.dimen.y100), (int) MyFollowActivity.this.getResources().getDimension(R.dimen.y100)), ((FollowListViewHolder) holder).img, R.mipmap.ico_img);
                ((FollowListViewHolder) holder).userId = bean.getID() + "";
                ((FollowListViewHolder) holder).name.setText(bean.getNAME());
                ((FollowListViewHolder) holder).intfo.setText(bean.getINTRO());

                initUserIsGZ(((FollowListViewHolder) holder).butGZ, bean.getFOLLOW());
                initUsertypeimge(((FollowListViewHolder) holder).styleimg, bean.getTYPE());
                // A FOLLOW value of 1 hides butGZ and shows butimg; any other value does the
                // reverse. Both branches set both views, which keeps recycled rows from carrying
                // over the previous row's state.
                if (bean.getFOLLOW() == 1) {
                    ((FollowListViewHolder) holder).butGZ.setVisibility(View.GONE);
                    ((FollowListViewHolder) holder).butimg.setVisibility(View.VISIBLE);
                } else {
                    ((FollowListViewHolder) holder).butGZ.setVisibility(View.VISIBLE);
                    ((FollowListViewHolder) holder).butimg.setVisibility(View.GONE);
                }
                // In type-300 mode the row's click handler returns the user to the caller.
                // Otherwise toMain attaches its own handling to the row view with the user's id.
                if (type == 300) {
                    ((FollowListViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result code 300 carries "username" and "userid" (the id as a
                            // string), and finish then closes this screen.
                            setResult(300, new Intent().putExtra("username", bean.getNAME()).putExtra("userid", bean.getID() + ""));
                            finish();
                        }
                    });
                } else {
                    toMain(holder.itemView, mContext, bean.getID()+"");
                }

            }

        }

        public class FollowListViewHolder extends SuperViewHolder {
            @ViewInject(R.id.item_gz_user_img)
            public ImageView img;
            @ViewInject(R.id.item_gz_user_name)
            public TextView name;
            @ViewInject(R.id.item_gz_user_intro)
            public TextView intfo;
            @ViewInject(R.id.item_gz_user_style_img)
            public ImageView styleimg;
            @ViewInject(R.id.item_gz_user_but_gz)
            public Button butGZ;
            @ViewInject(R.id.item_gz_user_but_gz_2)
            public Button butimg;
            @ViewInject(R.id.item_home_wz_tj)
            public Button tj;
            public String userId;

            public FollowListViewHolder(View view) {
                super(view);
                // Fills the @ViewInject fields from the row view. Without it, every view field in
                // this holder stays null.
                x.view().inject(this, view);
            }
        }

        public class MRTViewHolder<T> extends SuperViewHolder {
            TextView title;

            public MRTViewHolder(View view) {
                super(view);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads from page 1.
        if (resultCode != 2001) {
            page = 1;
            // Resetting to page 1 makes the reload replace the whole list instead of appending to
            // it.
            getData(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again after onPause, using the same guard as onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers again, so bus events reach this screen while it is shown.
        EventBus.getDefault().unregister(this);
    }
}
