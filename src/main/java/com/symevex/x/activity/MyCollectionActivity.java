/*
 * Shows the user's saved items from XHttp.httpUSERSAVE as a paged list with pull-to-refresh,
 * load-more and an edit mode for removing entries. The page field works as in a replace-or-append
 * cycle: refresh and onActivityResult reset it to 1, load-more raises it, onError lowers it, and
 * onSuccess reads it to replace, append, show the empty layout or stop loading. The title-right
 * button switches the adapter's isbj between 0 and 12. In edit mode, rows of types 1, 10 and 3
 * show a remove button. That button calls XHttp.httpSAVE, and on result code 100 drops the row
 * locally and posts a BusEntity on EventBus. Each row's layout is chosen by its MODULEID.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.util.XActivityUtils;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.EmptyViewHolder;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.DYSCResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The injected views are used right after super.onCreate, so injection must have finished by the
 * time that call returns.
 */
@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A GridLayoutManager with one span gives a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new CollectionListAdapter<>(this);
        // Refresh and load-more rows are supplied by this wrapper, and the callbacks notify the
        // wrapper after each response.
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
                // Going back to page 1 makes the next successful response replace the rows.
                page = 1;
                getData(null);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before sending, so onSuccess and onError see the page that
                // was requested. For example, if page 2 fails, onError steps back to 1.
                page++;
                getData(null);
            }
        });
        // Only this first load gives the callback the activity as context. Refresh, load-more and
        // onActivityResult pass null.
        getData(this);
    }

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    CollectionListAdapter adapter;
    /**
     * A 1-based page number, read by the callbacks when the response arrives.
     */
    int page = 1;
    // Toggles edit mode: 12 shows the per-item remove buttons, 0 hides them
    @Event(R.id.title_right_but)
    private void Click(View v) {
        // The button must carry a tag before its first click. A tag of "0" means edit mode is off,
        // and each click flips the tag between "0" and "1" together with the label and the adapter
        // state.
        if(v.getTag().toString().equalsIgnoreCase("0")){
            ((Button)v).setText("\u53d6\u6d88");
            v.setTag("1");

            // Rebinds every row so the remove buttons appear and take their positions as tags.
            adapter.isbj(12);
        }else{
            // Rebinding with 0 hides the remove buttons again.
            adapter.isbj(0);
            v.setTag("0");
            ((Button)v).setText("\u7f16\u8f91");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads from page 1, replacing the list.
        if(resultCode !=2001){
            page = 1;
            getData(null);
        }
    }
    /**
     * Requests the page held in the page field. The result decides between replacing, appending,
     * showing the empty layout and ending load-more.
     */
    public void getData(final Context context) {
        XHttp.httpUSERSAVE(new XBaseProgressCallbackImpl<DYSCResult>(context) {
            @Override
            public void onSuccess(DYSCResult resul) {
                super.onSuccess(resul);
                try {
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            // Page 1 replaces the whole list through setDataList. Later pages
                            // append with addAll.
                            adapter.setDataList(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty first page clears the rows and shows the empty layout at
                        // drawable level 8802. An empty later page only sets the no-more state.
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
                // This runs even after an exception in the try block, so the loading state always
                // ends. A null data object or list reports 0 items.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failure on page 1 shows the empty layout at level 8801. A failure on a later
                // page keeps the rows already shown.
                if(page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Ends the refresh or load-more state with no new rows.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "");
    }

    /**
     * Adapter for saved items. It casts every item to GD and uses MODULEID both as the view type
     * and as the id sent when removing.
     */
    public class CollectionListAdapter<T> extends BaseAdapter{
        /**
         * Binding only checks whether this equals 12, so any other value hides the remove buttons.
         */
        int isbj = 0;
        public CollectionListAdapter(Context context) {
            super(context);
        }

        public CollectionListAdapter(Context context, List<T> listData) {
            this(context);
            this.listData = listData;
        }
        /**
         * Stores the mode and rebinds all rows at once, so remove buttons show or hide without
         * waiting for a scroll.
         */
        public void isbj(int isbj){
            this.isbj = isbj;
            notifyDataSetChanged();
        }
        @Override
        public int getItemViewType(int position) {
            // The view type is the item's MODULEID, which onCreateViewHolder maps to a layout.
            return ((GD) listData.get(position)).getMODULEID();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 maps to WZViewHolder, 10 to GDViewHolder, 3 to WDViewHolder and 8 to
            // ZTViewHolder. Any other value, such as 5, gets an EmptyViewHolder, which no branch
            // of onBindItemHolder matches, so it stays unbound.
            return viewType == 1 ? new WZViewHolder(layoutInflater.inflate(R.layout.item_dingyue_xml_1, parent, false)) :
                    viewType == 10 ? new GDViewHolder(layoutInflater.inflate(R.layout.item_dingyue_xml_2, parent, false)) :
                            viewType == 3 ? new WDViewHolder(layoutInflater.inflate(R.layout.item_dingyue_wd, parent, false)) :
                                viewType == 8 ? new ZTViewHolder(layoutInflater.inflate(R.layout.item_zt_layout, parent, false)) :
                                new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            // Layouts are inflated per view type in onCreateViewHolder, and this override returns
            // 0.
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
            // One try covers the whole binding. An exception, for example from a null CELE on a
            // type-1 item, is printed and leaves the row partly bound.
            try {
                final GD gd = (GD) listData.get(position);
                if (holder instanceof WZViewHolder) {
                    ((WZViewHolder) holder).title.setText(gd.getTITLE());
                    ((WZViewHolder) holder).intro.setText(gd.getCELE().getNAME());
                    ((WZViewHolder) holder).time.setText(BaseAdapter.gshTime(gd.getADDTIME()));
                    // The image URL comes from picUrlForm with the item image and sizes read from
                    // the x170 and y140 dimensions. ico_defalut_2 is passed as the default
                    // drawable.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(gd.getIMG(),
                            (int) mContext.getResources().getDimension(R.dimen.x170),
                            (int) mContext.getResources().getDimension(R.dimen.y140)),((WZViewHolder) holder).img,R.mipmap.ico_defalut_2);
                    // This row passes its own MODULEID to initDyItemType for the but view.
                    initDyItemType(((WZViewHolder) holder).but,gd.getMODULEID());
                    // Only in edit mode does the button get its current adapter position as a tag.
                    // Outside edit mode it is hidden and its tag is left unchanged.
                    if(isbj == 12){
                        ((WZViewHolder) holder).imgbj.setVisibility(View.VISIBLE);
                        ((WZViewHolder) holder).imgbj.setTag(position);
                    }else{
                        ((WZViewHolder) holder).imgbj.setVisibility(View.GONE);
                    }
                    ((WZViewHolder) holder).imgbj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(final View v) {
                            // The click is reported to VdsAgent before the removal request is
                            // sent.
                            VdsAgent.onClick(this, v);
                            // httpSAVE receives the item's MODULEID and ID as strings. This
                            // callback uses the constructor without a context.
                            XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>(){
                                @Override
                                public void onSuccess(BaseResult resul) {
                                    super.onSuccess(resul);
                                    try {
                                        // Only result code 100 removes the row. The server message
                                        // is shown as a toast for any code that arrives.
                                        if (resul.getResult().getCode() == 100) {
                                            // The index is read from the tag when the response
                                            // arrives. A button bound at position 2 removes
                                            // listData entry 2, and each entry after it moves up
                                            // by one.
                                            int n = Integer.valueOf(v.getTag().toString());
                                            listData.remove(n);
                                            // Posts code 121 with the removed item's ID to any
                                            // EventBus subscribers.
                                            EventBus.getDefault().post(new BusEntity(121, gd.getID()));
                                            CollectionListAdapter.this.notifyDataSetChanged();
                                        }
                                        BaseAdapter.showToast(CollectionListAdapter.this.mContext, resul.getResult().getMsg(), 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },gd.getMODULEID()+"",gd.getID()+"");



                        }
                    });
                    // Hands the row view and the item's fields, including the CELE id, icon, name,
                    // intro and type, to BaseAdapter.toWZDetails.
                    BaseAdapter.toWZDetails(((WZViewHolder) holder).itemView, mContext, gd.getMODULEID(), gd.getID() + "",
                            gd.getSAVED(), gd.getSHARE(), gd.getTITLE(), gd.getIMG(), gd.getFREECONTENT(),
                            gd.getCELE().getID() + "", gd.getCELE().getICON(), gd.getCELE().getNAME(), gd.getCELE().getINTRO(), gd.getCELE().getTYPE());
                } else if (holder instanceof GDViewHolder) {
                    // This type shows the same image size and default drawable as type 1, with
                    // NEWSTITLE and SOURCE as its texts.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(gd.getIMG(),
                            (int) mContext.getResources().getDimension(R.dimen.x170),
                            (int) mContext.getResources().getDimension(R.dimen.y140)),((GDViewHolder) holder).img,R.mipmap.ico_defalut_2);
                    ((GDViewHolder) holder).title.setText(gd.getNEWSTITLE());
                    ((GDViewHolder) holder).intro.setText(gd.getSOURCE());
                    ((GDViewHolder) holder).time.setText(BaseAdapter.gshTime(gd.getADDTIME()));
                    // Type 10 rows pass the fixed value 9 to initDyItemType instead of their
                    // MODULEID.
                    initDyItemType(((GDViewHolder) holder).but,9);
                    if(isbj == 12){
                        ((GDViewHolder) holder).imgbj.setVisibility(View.VISIBLE);
                        ((GDViewHolder) holder).imgbj.setTag(position);
                    }else{
                        ((GDViewHolder) holder).imgbj.setVisibility(View.GONE);
                    }
                    ((GDViewHolder) holder).imgbj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(final View v) {
                            VdsAgent.onClick(this, v);
                            XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>(){
                                @Override
                                public void onSuccess(BaseResult resul) {
                                    super.onSuccess(resul);
                                    try {
                                        if (resul.getResult().getCode() == 100) {
                                            // Reads the position from the holder's imgbj, which is
                                            // the button that was clicked, so it follows the same
                                            // tag rule as the other row types.
                                            int n = Integer.valueOf(((GDViewHolder) holder).imgbj.getTag().toString());
                                            listData.remove(n);
                                            EventBus.getDefault().post(new BusEntity(121, gd.getID()));
                                            CollectionListAdapter.this.notifyDataSetChanged();
                                        }
                                        BaseAdapter.showToast(CollectionListAdapter.this.mContext, resul.getResult().getMsg(), 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },gd.getMODULEID()+"",gd.getID()+"");



                        }
                    });
                    // Passes NEWSURL, a fixed 15, the saved and share flags, the news title, image
                    // and abstract and the ID. The remaining string arguments are empty and the
                    // last is 0.
                    BaseAdapter.toNewsGDDetails(((GDViewHolder) holder).itemView, mContext,
                            gd.getNEWSURL(), 15, gd.getSAVED(), gd.getSHARE(), gd.getNEWSTITLE(),
                            gd.getNEWSIMAGEURL(), gd.getABSTRACT(),gd.getID()+"","","","","",0);

                } else if (holder instanceof WDViewHolder) {
                    ((WDViewHolder) holder).title.setText(gd.getTITLE());
                    ((WDViewHolder) holder).intro.setText(gd.getNAME());
                    ((WDViewHolder) holder).time.setText(BaseAdapter.gshTime(gd.getADDTIME()));
                    // Type 3 rows have no image view. Their intro shows NAME, and the button type
                    // comes from the MODULEID.
                    initDyItemType(((WDViewHolder) holder).but,gd.getMODULEID());
                    if(isbj == 12){
                        ((WDViewHolder) holder).imgbj.setVisibility(View.VISIBLE);
                        ((WDViewHolder) holder).imgbj.setTag(position);
                    }else{
                        ((WDViewHolder) holder).imgbj.setVisibility(View.GONE);
                    }
                    ((WDViewHolder) holder).imgbj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(final View v) {
                            VdsAgent.onClick(this, v);
                            XHttp.httpSAVE(new XBaseProgressCallbackImpl<BaseResult>(){
                                @Override
                                public void onSuccess(BaseResult resul) {
                                    super.onSuccess(resul);
                                    try {
                                        if (resul.getResult().getCode() == 100) {
                                            int n = Integer.valueOf(v.getTag().toString());
                                            listData.remove(n);
                                            EventBus.getDefault().post(new BusEntity(121, gd.getID()));
                                            CollectionListAdapter.this.notifyDataSetChanged();
                                        }
                                        BaseAdapter.showToast(CollectionListAdapter.this.mContext, resul.getResult().getMsg(), 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },gd.getMODULEID()+"",gd.getID()+"");



                        }
                    });
                    // toWDDetails gets the ID, null as its second id, and the title, ANSWER and
                    // share values.
                    BaseAdapter.toWDDetails(((WDViewHolder) holder).itemView,mContext,gd.getID()+"",null,gd.getTITLE(),gd.getANSWER(),gd.getSHARE());
                }else if (holder instanceof ZTViewHolder) {
                    // Type 8 rows are sized from the x720 and y386 dimensions, read through
                    // XActivityUtils.context rather than mContext. They have no remove button, so
                    // edit mode leaves them unchanged.
                    ImgUstils.displaydefalut(XHttp.picUrlForm(gd.getIMG(),
                            (int)XActivityUtils.context.getResources().getDimension(R.dimen.x720),
                            (int) XActivityUtils.context.getResources().getDimension(R.dimen.y386)),
                            ((ZTViewHolder) holder).img,R.mipmap.ico_defalut_2);
                    ((ZTViewHolder) holder).title.setText(gd.getTITLE());
                    ((ZTViewHolder) holder).abstracts.setText(gd.getINFO());
                    ((ZTViewHolder) holder).time.setText(BaseAdapter.gshTime(gd.getTIME()));
                    ((ZTViewHolder) holder).price.setText(gd.getPRICE());
                    // Only the item's URL is passed to toZTDetails for this row.
                    BaseAdapter.toZTDetails(((ZTViewHolder) holder).itemView, mContext, gd.getURL());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * WZViewHolder and GDViewHolder inject the same ids, so both item_dingyue_xml_1 and
         * item_dingyue_xml_2 need all six views.
         */
        public class WZViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_user_img)
            ImageView img;
            @ViewInject(R.id.item_gz_user_intro)
            TextView intro;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_gz_good_but)
            TextView but;
            @ViewInject(R.id.item_gz_user_img_2)
            ImageButton imgbj;
            public WZViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
        public class GDViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_user_img)
            ImageView img;
            @ViewInject(R.id.item_gz_user_intro)
            TextView intro;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_gz_good_but)
            TextView but;
            @ViewInject(R.id.item_gz_user_img_2)
            ImageButton imgbj;
            public GDViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
        /**
         * Same ids as WZViewHolder minus the image, matching the item_dingyue_wd layout.
         */
        public class WDViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_gz_title)
            TextView title;
            @ViewInject(R.id.item_gz_user_intro)
            TextView intro;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_gz_good_but)
            TextView but;
            @ViewInject(R.id.item_gz_user_img_2)
            ImageButton imgbj;
            public WDViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
        /**
         * Uses item_txt_title for its title and adds abstract and price views. It has no remove
         * button.
         */
        public class ZTViewHolder<T> extends SuperViewHolder {
            @ViewInject(R.id.item_txt_title)
            TextView title;
            @ViewInject(R.id.item_gz_user_img)
            ImageView img;
            @ViewInject(R.id.item_gz_abstract)
            TextView abstracts;
            @ViewInject(R.id.item_gz_time)
            TextView time;
            @ViewInject(R.id.item_gz_tyjj)
            TextView price;
            public ZTViewHolder(View view) {
                super(view);
                x.view().inject(this, view);
            }
        }
    }
}
