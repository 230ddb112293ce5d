/*
 * Shows a paged list of viewpoint posts in one of two modes, picked by the "type" intent extra:
 * one user's posts, fetched with the "userid" extra, or a general list that also shows a search
 * icon. onCreate wires pull-to-refresh and load-more to getData, and both request callbacks share
 * the page counter with them. A refresh resets the counter to 1, load-more raises it before
 * asking, and a failed later page lowers it again. Page 1 replaces the rows and later pages
 * append. The row adapter listens on EventBus, so a follow made from any row flips the follow flag
 * of every row by that user.
 */
package com.symevex.x.activity.ta;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.TaViewPointResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.MyExpandableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tagd)
public class TAGDWDActivity extends BaseActivity {
    /**
     * Pull-to-refresh list. It holds mLRecyclerViewAdapter, which wraps the row adapter, so the
     * wrapper is the one notified after each load.
     */
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;

    TAGDListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    /**
     * Empty-state layout, handed to setEmptyView when page 1 comes back empty or fails. conImg's
     * drawable level tells the two cases apart: 8802 after an empty result and 8801 after an
     * error.
     */
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * One-based page number sent with each request. Both listeners and both callbacks share it, so
     * a callback reads whatever value it holds when the response arrives.
     */
    int page = 1;
    @ViewInject(R.id.ta_gd_wd_title)
    TextView title;

    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new TAGDListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.y20)
                .setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page, so onSuccess replaces the rows instead
                // of appending.
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the callback sees the page that was asked for.
                // onError undoes this if that page fails.
                page++;
                getData(null);
            }
        });
        // Only this first load passes the activity as the callback's context. Refresh, load-more
        // and result reloads pass null.
        getData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads the list from page 1. Detail and profile
        // screens below are opened with request code 100.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    private void getData(Context context) {
        // The "type" extra picks the mode and defaults to 1 when it is absent. A value of 1
        // fetches the posts of the "userid" user; any other value fetches the general list with
        // only the page.
        if (getIntent().getIntExtra("type", 1) == 1) {
            title.setText("观点");
            XHttp.httpTAVIEWPOINT(new XBaseProgressCallbackImpl<TaViewPointResult>(context) {
                @Override
                public void onSuccess(TaViewPointResult resul) {
                    super.onSuccess(resul);
                    try {
                        // A null data object throws here and is caught below, which leaves the
                        // rows as they were.
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Page 1 replaces all rows through reFresh, while later pages append.
                            // For example, two successful load-mores after the first load give
                            // pages 1, 2 and 3 in order.
                            if (page == 1) {
                                adapter.reFresh(resul.getData().getList());
                            } else {
                                adapter.addAll(resul.getData().getList());
                            }
                        } else {
                            // An empty first page clears the old rows and shows the empty view. An
                            // empty later page tells the list there is nothing more to load.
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
                    // This sits outside the try so the refresh or load-more state always ends,
                    // even when list handling above threw. The count passed is the number of items
                    // just received, or 0 for a null data object or list.
                    recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only a failed first page switches to the empty view. A failed later page
                    // keeps the rows already shown.
                    if (page == 1) {
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }, getIntent().getStringExtra("userid"), page + "");
        } else {
            // Second mode. Only here is the search icon made visible.
            title.setText("可观");
            findViewById(R.id.ico_right_sertch).setVisibility(View.VISIBLE);
            // Handled the same way as the first mode's callback, but the request carries the page
            // and no user ID.
            XHttp.httpHOTVIEWPOINT(new XBaseProgressCallbackImpl<TaViewPointResult>(context) {
                @Override
                public void onSuccess(TaViewPointResult resul) {
                    super.onSuccess(resul);
                    try {
                        if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                adapter.reFresh(resul.getData().getList());
                            } else {
                                adapter.addAll(resul.getData().getList());
                            }
                        } else {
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
                    recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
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
     * Bound by xUtils to clicks on the search icon. It opens search through BaseAdapter.toSertch
     * with code 9.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ico_right_sertch})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:
                BaseAdapter.toSertch(null, this, "观点搜索", 9);
                break;
        }
    }

    /**
     * Row adapter for GD posts. Each instance registers itself with EventBus when built, and the
     * activity unregisters it in onDestroy. It also remembers each row's expand state by position,
     * so reused views show the right state.
     */
    public class TAGDListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        int type;

        public TAGDListAdapter(Context context, List<GD> listData) {
            this(context);
            this.listData = listData;
        }

        public TAGDListAdapter(Context context, int type) {
            this(context);
            this.type = type;
        }

        public TAGDListAdapter(Context context) {
            super(context);
            // The check stops a second register call for the same instance, because EventBus
            // rejects double registration.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }

        /**
         * Runs on the main thread, like onEventMain, and only changes the model; onEventMain below
         * redraws the rows for the same event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(BusEntity event) {
            // Type 11 is one of the events GDViewHolder posts after a follow succeeds, and its
            // value is the followed user's ID. Every row by that user flips FOLLOW between 0 and
            // 1, so a user with three posts listed gets all three flipped.
            if (event.getType() == 11) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i) != null && event.getValue() == listData.get(i).getCELE().getID()) {
                        listData.get(i).getCELE().setFOLLOW((listData.get(i).getCELE().getFOLLOW() == 0) ? 1 : 0);
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMain(BusEntity event) {
            // Calling reFresh with the same list makes the rows rebind and pick up the changed
            // FOLLOW values.
            if (event.getType() == 11) {
                reFresh(listData);
            }
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses this one layout, so viewType is not read.
            View view = layoutInflater.inflate(R.layout.item_ta_gd_list_xml, parent, false);
            return new GDViewHolder(view, mContext);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            GD bean = listData.get(position);
            // The holder keeps the post ID and author ID as strings for its click handlers. The
            // like icon's tag is 1 when GOODED is 1 and 0 otherwise, and the like handler reads
            // and flips it.
            if (holder instanceof GDViewHolder) {
                ((GDViewHolder) holder).Id = bean.getID() + "";
                ((GDViewHolder) holder).userId = bean.getCELE().getID() + "";
                ((GDViewHolder) holder).goodclick.setTag(bean.getGOODED() == 1 ? 1 : 0);
                ImgUstils.displayicoimg(bean.getCELE().getICON(), ((GDViewHolder) holder).userImg, R.mipmap.ico_img);
                initUsertypeimge(((GDViewHolder) holder).styleimg, bean.getCELE().getTYPE());
                ((GDViewHolder) holder).name.setText(bean.getCELE().getNAME());
                ((GDViewHolder) holder).intro.setText(bean.getCELE().getINTRO());
                ((GDViewHolder) holder).time.setText(gshTime(bean.getADDTIME()));
                initPL(((GDViewHolder) holder).commentclick, bean.getCOMMENT());
                initUserIsGZ(((GDViewHolder) holder).butGZ, bean.getCELE().getFOLLOW());
                // When FOLLOW is 1 the second button replaces the follow button; any other value
                // shows the follow button.
                if (bean.getCELE().getFOLLOW() == 1) {
                    ((GDViewHolder) holder).butGZ.setVisibility(View.GONE);
                    ((GDViewHolder) holder).butimg.setVisibility(View.VISIBLE);
                } else {
                    ((GDViewHolder) holder).butGZ.setVisibility(View.VISIBLE);
                    ((GDViewHolder) holder).butimg.setVisibility(View.GONE);
                }

                // The author header, whose click opens TaMainActivity, is hidden when the
                // adapter's context is a TaMainActivity.
                if (mContext instanceof TaMainActivity)
                    ((GDViewHolder) holder).toTaMain.setVisibility(View.GONE);

                // etvWidth is unknown until the text view is laid out. The first bind therefore
                // passes 0 and posts a read of the width, and later binds reuse the measured
                // value.
                if (etvWidth == 0) {
                    ((GDViewHolder) holder).introduce.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((GDViewHolder) holder).introduce.getWidth();
                        }
                    });
                }
                ((GDViewHolder) holder).introduce.setTag(position);
                ((MyExpandableTextView) ((GDViewHolder) holder).introduce).setExpandListener(this);
                // The state onExpand or onShrink saved for this position. A position that was
                // never toggled defaults to shrunk.
                Integer state = mPositionsAndStates.get(position);
                ((MyExpandableTextView) ((GDViewHolder) holder).introduce).updateForRecyclerView(bean.getCONTENT(), etvWidth, state != null ? state : MyExpandableTextView.STATE_SHRINK);
            }
        }

        @Override
        public void onExpand(MyExpandableTextView etv) {
            // The tag is the row position set in onBindItemHolder, and the current expand state is
            // stored under it.
            Object obj = etv.getTag();
            if (null != obj && obj instanceof Integer) {
                mPositionsAndStates.put((int) obj, etv.getExpandState());
            }
        }

        @Override
        public void onShrink(MyExpandableTextView etv) {
            // Saved the same way as in onExpand, so a collapse is remembered as well.
            Object obj = etv.getTag();
            if (null != obj && obj instanceof Integer) {
                mPositionsAndStates.put((int) obj, etv.getExpandState());
            }
        }
    }

    /**
     * Holds one row's injected views and sets its click handlers once, when created. The handlers
     * read Id, userId and the like tag, which onBindItemHolder sets again on every bind.
     */
    public class GDViewHolder extends SuperViewHolder {
        public String Id;
        public String userId;

        @ViewInject(R.id.gd_main_linear)
        ConstraintLayout mainLinear;

        @ViewInject(R.id.item_gz_user_img)
        public ImageView userImg;

        @ViewInject(R.id.item_gz_user_style_img)
        public ImageView styleimg;

        @ViewInject(R.id.item_gz_user_name)
        public TextView name;

        @ViewInject(R.id.item_gz_user_intro)
        public TextView intro;

        @ViewInject(R.id.item_gz_user_but_gz)
        public Button butGZ;

        @ViewInject(R.id.item_gz_abstract)
        public TextView introduce;

        @ViewInject(R.id.item_gz_time)
        public TextView time;

        @ViewInject(R.id.item_gz_comment_but)
        public ImageView commentclick;

        @ViewInject(R.id.item_gz_comment_but_txt)
        public TextView comment;

        @ViewInject(R.id.item_gz_good_but)
        public ImageView goodclick;

        @ViewInject(R.id.item_gz_good_but_txt)
        public TextView good;

        @ViewInject(R.id.item_gz_user_but_gz_2)
        public Button butimg;

        @ViewInject(R.id.item_home_wz_tj)
        public Button tj;

        @ViewInject(R.id.item_layout_linear)
        public ConstraintLayout toTaMain;

        public GDViewHolder(View view, final Context mContext) {
            super(view);
            x.view().inject(this, view);
            butGZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow request runs inside the listener passed to
                    // BaseActivity.isLoginResult, with 100 as its code.
                    BaseActivity.isLoginResult((BaseActivity) mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                                @Override
                                public void onSuccess(BaseListResult resul) {
                                    super.onSuccess(resul);
                                    try {
                                        // On code 100 the followed user's ID is posted under seven
                                        // event types, and type 11 is the one this file's adapter
                                        // handles. The toast shows the server message whatever the
                                        // code is.
                                        if ((resul).getResult().getCode() == 100) {
                                            EventBus.getDefault().post(new BusEntity(1, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(5, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(3, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(8, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(9, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(11, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(45, Integer.valueOf(userId)));

                                        }
                                        BaseAdapter.showToast(mContext, (resul).getResult().getMsg(), 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, userId);
                        }
                    }, 100);
                }
            });
            // Opens the author's screen with request code 100, so its result comes back to the
            // onActivityResult of the activity passed as mContext.
            toTaMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, TaMainActivity.class).putExtra("userid", userId), 100);
                }
            });

            goodclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tag of 1 sends "0" and any other value sends "1". On success the tag is
                    // flipped and then picks the toast.
                    XHttp.httpGOOD(new XBaseProgressCallbackImpl<BaseListResult>() {
                                       @Override
                                       public void onSuccess(BaseListResult resul) {
                                           super.onSuccess(resul);
                                           if (resul.getResult().getCode() == 100) {
                                               // Example: a tag of 0 sent "1". On code 100 the tag
                                               // becomes 1 and the first toast shows. Any other
                                               // code leaves the tag unchanged.
                                               goodclick.setTag(Integer.valueOf(goodclick.getTag().toString()) == 1 ? 0 : 1);
                                               if (Integer.valueOf(goodclick.getTag().toString()) == 1) {
                                                   BaseAdapter.showToast(mContext, "点赞成功", 1);
                                               } else {
                                                   BaseAdapter.showToast(mContext, "取消点赞", 2);
                                               }

                                           }
                                       }
                                   }
                            , "2", Id, Integer.valueOf(goodclick.getTag().toString()) == 1 ? "0" : "1");
                }
            });
            // Tapping the row opens the post's detail screen with moduleid "2" and request code
            // 100, and the expandable text below does the same.
            mainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) mContext).startActivityForResult(new Intent(TAGDWDActivity.this, DetailsWZActivity.class).putExtra("id", Id).putExtra("moduleid", "2"), 100);
                }
            });

            // The click listener is set only when the injected view really is a
            // MyExpandableTextView.
            if (introduce instanceof MyExpandableTextView) {
                ((MyExpandableTextView) introduce).setWbclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) mContext).startActivityForResult(new Intent(TAGDWDActivity.this, DetailsWZActivity.class).putExtra("id", Id).putExtra("moduleid", "2"), 100);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the adapter's two subscribers. The adapter registered itself in its constructor.
        EventBus.getDefault().unregister(adapter);
    }
}
