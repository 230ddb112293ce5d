/*
 * Shows a paged list of question-and-answer rows for the user whose id arrives in the "userid"
 * intent extra, fetched with XHttp.httpTAQA and shown in an LRecyclerView through a wrapper around
 * the inner adapter. The page field is shared by the refresh, load-more and result handlers.
 * getData sends it with the request and reads it again when the response arrives, which decides
 * whether rows replace or extend the list. Each row holder wires its own buttons: follow and tip
 * go through a login check, and like flips a tag. Several row areas open other screens with
 * request code 100, and returning from them reloads page one. The adapter subscribes to EventBus
 * when it is built and is unsubscribed in onDestroy.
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

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.DaShangActivity;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.TaWDResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.view.MyExpandableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ta_qa)
public class TaQaActivity extends BaseActivity {
    /**
     * conImglayout is the empty view shown when page one comes back empty or fails, and conImg
     * inside it gets its drawable level set for each case.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    /**
     * The list view is given only this wrapper, so changes made through adapter are announced by
     * notifying the wrapper after each response.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    TaQaListAdapter adapter = null;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request and a
     * failure lowers it back, so it names the last page that loaded.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected view fields are used right after this call, so they must be set by the time
        // it returns.
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new TaQaListAdapter(TaQaActivity.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        // Row dividers use the appleft padding, the default line height and colour f3f3f3.
        ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(this)
                .setPadding(R.dimen.appleft)
                .setHeight(R.dimen.default_divider_line).setColorResource(R.color.color_f3f3f3).build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the request makes the response replace the rows instead of
                // appending to them.
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page goes up before the request so getData sends the next number. onError
                // undoes the step if the request fails.
                page++;
                getData(null);
            }
        });
        // The first page loads as soon as the list is set up, with page still at 1.
        getData(TaQaActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except 2001 refetches from page 1, including a cancelled return.
        // The screens opened from the rows use request code 100.
        if (resultCode!=2001){
            page = 1;
            getData(null);
        }
    }

    /**
     * Only the first load passes the activity as the callback context. Refresh, load-more and
     * reloads pass null. The page sent is whatever page holds at call time; reloads set it to 1.
     */
    private void getData(Context context) {
        // The arguments after the callback are the page as a string and the userid extra. page is
        // read again inside the callbacks, so they act on its value when the response comes back.
        XHttp.httpTAQA(new XBaseProgressCallbackImpl<TaWDResult>(context) {
            @Override
            public void onSuccess(TaWDResult resul) {
                super.onSuccess(resul);
                try {
                    // A non-empty list on page one replaces the rows, and on later pages it is
                    // appended. Example: page 3 returning 10 items adds them after the rows
                    // already shown. If getData() is null this line throws, the catch swallows it,
                    // and no rows change.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1)
                            adapter.setDataList(resul.getData().getList());
                        else
                            adapter.addAll(resul.getData().getList());
                    } else {
                        // An empty or null list on page one clears the rows and shows the empty
                        // view. On a later page it only sets setNoMore, so no further pages are
                        // requested.
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // placeholder image for an empty list
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the loading footer or header is always told
                // how many items arrived. A null data object or list counts as 0.
                recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                // The wrapper is notified after every success so that changes made through adapter
                // reach the screen.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failure on page one shows the empty view. A failed later page leaves the
                // rows already loaded on screen.
                if (page == 1) {
                    // placeholder image for a failed load
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // The loading indicator is closed with zero new items on every failure.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, "" + page, getIntent().getStringExtra("userid"));
    }

    /**
     * Binds GD rows into WDViewHolder and keeps each row's expand or shrink state in
     * mPositionsAndStates, keyed by position. It reacts to bus events of type 12 by flipping the
     * follow flag of rows whose CELE id matches the event value.
     */
    public class TaQaListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        /**
         * Calls the other constructor first so the EventBus registration happens, then sets
         * listData.
         */
        public TaQaListAdapter(Context context, List<GD> listData) {
            this(context);
            this.listData = listData;
        }

        public TaQaListAdapter(Context context) {
            super(context);
            // EventBus rejects registering the same object twice, and this check keeps that from
            // being attempted.
            if (!EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().register(this);
            }
        }

        /**
         * This runs on the main thread, like onEventMain, so the list is not read or replaced
         * while it flips. It only flips the FOLLOW flag between 0 and 1 in the data. The view
         * refresh is done by onEventMain.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(BusEntity event) {
            if (event.getType() == 12) {
                for (int j = 0; j < listData.size(); j++) {
                    // Every row whose CELE id matches flips, so several rows by the same author
                    // change together. Example: FOLLOW 0 becomes 1, 1 becomes 0, and any other
                    // value also becomes 0.
                    if (listData.get(j)!= null && event.getValue() == listData.get(j).getCELE().getID()) {
                        listData.get(j).getCELE().setFOLLOW(listData.get(j).getCELE().getFOLLOW()==0?1:0);
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMain(BusEntity event) {
            if (event.getType() == 12) {
                // Passes the same list back to the base adapter's reFresh so the bound rows pick
                // up the changed follow flags.
                reFresh(listData);
            }
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a WDViewHolder built with mContext, and its click handlers cast that
            // context to BaseActivity.
            return new WDViewHolder(layoutInflater.inflate(R.layout.item_ta_wd_list_xml, parent, false), mContext);
        }
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            GD bean = listData.get(position);
            // The holder's ids and the like tag are set here because its click handlers read Id,
            // anId, userId and the tag when clicked, not when the holder is built.
            if (holder instanceof WDViewHolder) {
                ((WDViewHolder) holder).Id = "" + bean.getID();
                ((WDViewHolder) holder).anId = "" + bean.getANSWERID();
                ((WDViewHolder) holder).userId = "" + bean.getCELE().getID();
                ((WDViewHolder) holder).goodclick.setTag(bean.getGOODED() == 1 ? 1 : 0);
                ImgUstils.displayicoimg(bean.getCELE().getICON(), ((WDViewHolder) holder).userImg, R.mipmap.ico_img);
                initUsertypeimge(((WDViewHolder) holder).styleimg, bean.getCELE().getTYPE());
                ((WDViewHolder) holder).name.setText(bean.getCELE().getNAME());
                ((WDViewHolder) holder).intro.setText(bean.getCELE().getINTRO());
                ((WDViewHolder) holder).time.setText(gshTime(bean.getRECOVERYTIME()));
                ((WDViewHolder) holder).wdusername.setText(bean.getNAME()+":");
                ((WDViewHolder) holder).abstracts.setText(bean.getQUESTION());
                initUserIsGZ(((WDViewHolder) holder).butGZ, bean.getCELE().getFOLLOW());
                // Rows shown inside TaMainActivity hide the area that would open TaMainActivity
                // again.
                if (mContext instanceof TaMainActivity){
                    ((WDViewHolder) holder).toTaMain.setVisibility(View.GONE);
                }
                // etvWidth is measured only once, after the first bound text view has been laid
                // out. Rows bound before that pass 0 as the width.
                if (etvWidth == 0) {
                    ((WDViewHolder) holder).introduce.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((WDViewHolder) holder).introduce.getWidth();
                        }
                    });
                }
                ((WDViewHolder) holder).introduce.setTag(position);

                ((MyExpandableTextView) ((WDViewHolder) holder).introduce).setExpandListener(this);
                // The position stored as the view's tag lets onExpand and onShrink save the state
                // under that position, and positions never saved start shrunk. Example: expanding
                // row 4 stores its state under 4, so binding row 4 again after scrolling restores
                // it expanded.
                Integer state = mPositionsAndStates.get(position);
                ((MyExpandableTextView) ((WDViewHolder) holder).introduce).updateForRecyclerView(bean.getANSWER(), etvWidth, state == null ? MyExpandableTextView.STATE_SHRINK : state);
            }
        }

        /**
         * Both callbacks store the view's current state under the Integer position in its tag.
         * Views without such a tag are ignored.
         */
        @Override
        public void onExpand(MyExpandableTextView view) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }

        @Override
        public void onShrink(MyExpandableTextView view) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }
    }

    /**
     * Holds a row's injected views and the ids that the bind step writes. Each click handler is
     * attached once here and reads those ids at click time, so a recycled holder acts on the row
     * it currently shows.
     */
    public class WDViewHolder extends SuperViewHolder {
        /**
         * Id is the row's GD id, used by the detail and tip screens. anId is the answer id sent
         * with the like request. userId is the CELE id used by follow, the profile screen and the
         * tip screen.
         */
        public String Id;
        public String anId;
        public String userId;

        @ViewInject(R.id.item_layout_linear)
        public ConstraintLayout toTaMain;
        @ViewInject(R.id.item_layout_linear_2)
        public View toDetails;
        @ViewInject(R.id.item_wd_user_name)
        public TextView wdusername;
        @ViewInject(R.id.item_wd_abstract)
        public TextView abstracts;
        @ViewInject(R.id.item_gz_user_img)
        public ImageView userImg;
        @ViewInject(R.id.item_gz_user_style_img)
        public ImageView styleimg;
        @ViewInject(R.id.item_gz_user_but_gz)
        public Button butGZ;
        @ViewInject(R.id.item_gz_user_name)
        public TextView name;
        @ViewInject(R.id.item_gz_user_intro)
        public TextView intro;
        @ViewInject(R.id.item_gz_time)
        public TextView time;
        @ViewInject(R.id.item_gz_abstract)
        public TextView introduce;
        @ViewInject(R.id.item_gz_good_but)
        public ImageView goodclick;
        @ViewInject(R.id.item_gz_good_but_txt)
        public TextView good;
        @ViewInject(R.id.item_gz_comment_but)
        public Button commentclick;

        public WDViewHolder(View view, final Context mContext) {
            super(view);
            // Injection has to come before the listeners below, because they are attached to the
            // injected fields.
            x.view().inject(this, view);
            butGZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow request runs inside the listener handed to isLoginResult,
                    // together with code 100.
                    BaseActivity.isLoginResult((BaseActivity) mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                                @Override
                                public void onSuccess(BaseListResult resul) {
                                    super.onSuccess(resul);
                                    try {
                                        // Only code 100 posts events. Types 3, 8, 9 and 12 all
                                        // carry the parsed userId, and type 12 is the one this
                                        // adapter's subscribers handle. A non-numeric userId
                                        // throws in valueOf, and the catch then skips the rest,
                                        // the toast included.
                                        if (resul.getResult().getCode() == 100) {
                                            EventBus.getDefault().post(new BusEntity(3, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(8, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(9, Integer.valueOf(userId)));
                                            EventBus.getDefault().post(new BusEntity(12, Integer.valueOf(userId)));
                                        }
                                        BaseAdapter.showToast(mContext, resul.getResult().getMsg(), 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, userId);
                        }
                    },100);
                }
            });
            // The profile and detail screens open with code 100, so returning from them reloads
            // page one through onActivityResult unless the result code is 2001.
            toTaMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, TaMainActivity.class).putExtra("userid", userId),100);
                }
            });
            toDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, DetailsWDActivity.class).putExtra("id", Id),100);
                }
            });
            // The expandable text's own click opens the same detail screen as toDetails.
            if (introduce instanceof MyExpandableTextView) {
                ((MyExpandableTextView) introduce).setWbclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, DetailsWDActivity.class).putExtra("id", Id),100);
                    }
                });
            }
            goodclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last argument is chosen from the tag before the request is sent: tag 0
                    // sends "1" and any other tag sends "2", after "3" and anId. Example: an
                    // unliked row with tag 0 sends "1", and on code 100 its tag becomes 1.
                    XHttp.httpGOOD(new XBaseProgressCallbackImpl<BaseListResult>() {
                        @Override
                        public void onSuccess(BaseListResult resul) {
                            super.onSuccess(resul);
                            try {
                                if (resul.getResult().getCode() == 100) {
                                    // The tag is flipped when the response arrives. Tag 1 then shows
                                    // the like message and anything else shows the unlike message.
                                    goodclick.setTag(Integer.valueOf(goodclick.getTag().toString()) == 0 ? 1 : 0);
                                    if (Integer.valueOf(goodclick.getTag().toString()) == 1) {
                                        BaseAdapter.showToast(mContext, "点赞成功", 1);
                                    } else {
                                        BaseAdapter.showToast(mContext, "取消点赞", 2);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "3", anId, Integer.valueOf(goodclick.getTag().toString()) == 0 ? "1" : "2");
                }
            });
            commentclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the tip screen goes through the login check first, like the
                    // follow button.
                    BaseActivity.isLoginResult((BaseActivity) mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tip screen gets the CELE id, the fixed module "3" and Id. It is
                            // opened with startActivity, so returning from it does not reach
                            // onActivityResult here.
                            Intent ds = new Intent(mContext, DaShangActivity.class);
                            ds.putExtra("CELEID", userId);
                            ds.putExtra("MODULEID", "3");
                            ds.putExtra("CONTENTID", Id);
                            mContext.startActivity(ds);
                        }
                    },100);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter registered itself with EventBus when it was made.
        EventBus.getDefault().unregister(adapter);
    }
}
