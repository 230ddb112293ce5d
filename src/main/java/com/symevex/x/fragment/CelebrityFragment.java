/*
 * Celebrity home screen: a lazily loaded fragment whose list shows a header bar, an optional row
 * of followed celebrities and a titled list of celebrities, all from one home request. getData
 * turns the response into MultipleItem entries of type 1 (followed row), 2 (title) and 3
 * (celebrity) in mItemModels and hands them to CelebrityHomeAdapter, which picks a view holder per
 * type. The followed row nests a horizontal CeleDNHAdapter over mlist. Follow changes, type-3
 * BusEntity events and returns from the follow screen all call onRefreshListener, which clears
 * mItemModels and fetches again.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.MyFollowActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.BaseMultiAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.CeleIndexResult;
import com.symevex.x.entity.MultipleItem;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.MRGZLayout;
import com.symevex.x.view.MRJSOrTypeLinearlayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
* 名人
* */
public class CelebrityFragment extends XLibraryLazyFragment {

    @ViewInject(R.id.ico_right_sertch)
    ImageButton sertch;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;

    CelebrityHomeAdapter adapter;

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    private List<MultipleItem> mItemModels = new ArrayList<>();
    List<CeleBean> mlist = new ArrayList<>();
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept in mMainView; later calls reuse it, so the list,
        // adapters and loaded data survive the fragment's view being recreated.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_celebrity, null);
            org.xutils.x.view().inject(this, mMainView);
            // Registration is guarded because EventBus throws if the same subscriber registers
            // twice; it is undone in onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            recyclerView.setNestedScrollingEnabled(false);

            adapter = new CelebrityHomeAdapter(getActivity());

            //设置瀑布流为1列
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

            recyclerView.setLayoutManager(layoutManager);

            // CelebrityHomeAdapter is wrapped so LRecyclerView can add the header view; the
            // notifyDataSetChanged calls below go to this wrapper.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);

            //头部辅助条
            CeleHeader celeHeader = new CeleHeader(getActivity());
            mLRecyclerViewAdapter.addHeaderView(celeHeader);

            recyclerView.setHasFixedSize(true);

            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.default_divider_line)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();

            recyclerView.addItemDecoration(divider);

            // Items of type 100 would take the full row width and all others one span; with a span
            // count of 1 both take the whole row.
            mLRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    MultipleItem item = adapter.getDataList().get(position);
                    return item.getItemType() == 100 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
            // Pull-to-refresh and load-more are both off; the list reloads only through
            // onRefreshListener below.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            BaseAdapter.toSertch(sertch, getActivity(), "可来号搜索", 3);
            // isPrepared is set only after every view above exists, so a lazyLoad call that comes
            // earlier does nothing.
            isPrepared = true;
            lazyLoad();
        }
        // A View can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;

    }

    @Override
    protected void lazyLoad() {
        // mHasLoadedOnce is set before the request starts, so showing the fragment again does not
        // fetch a second time; later loads go through onRefreshListener.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            getData(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * getData appends to mItemModels, so the list is cleared first; this refresh passes null where
     * the first load passes the activity.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            mItemModels.clear();
            getData(null);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostGet(BusEntity bus) {
        // Only events of type 3 refresh the list; any other type is ignored.
        if (bus.getType() == 3) {
            onRefreshListener.onRefresh();
        }
    }


    //获取名人首页

    private void getData(final Context context) {

        XHttp.httpCELEINDEX(new XBaseProgressCallbackImpl<CeleIndexResult>(context) {
            @Override
            public void onSuccess(CeleIndexResult result) {
                super.onSuccess(result);
                //  查是否有关注；
                if (result.getData().getList() != null) {
                    // A non-null FOLLOW list adds one type-1 item for the followed row and keeps
                    // the list in mlist, which the nested horizontal adapter reads when that row
                    // is bound.
                    if (result.getData().getList().getFOLLOW() != null) {
                        MultipleItem item = new MultipleItem(1);
                        mItemModels.add(item);
                        mlist = result.getData().getList().getFOLLOW();

                    } else {
                        for (Iterator<MultipleItem> ite = mItemModels.iterator(); ite.hasNext(); ) {
                            MultipleItem item = ite.next();
                            //将已添加的去除、
                            if (item.getItemType() == 2 && item.getItemType() == 3) {

                            } else {
                                ite.remove();
                            }

                        }
                        adapter.setDataList(mItemModels);
                        recyclerView.refreshComplete(mItemModels.size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                    }
                    // The first celebrity yields a title item (type 2) and then its own row (type
                    // 3); each later one adds only a type-3 row. Example: a FOLLOW list plus three
                    // celebrities gives types 1, 2, 3, 3, 3.
                    for (int i = 0; i < result.getData().getList().getCELE().size(); i++) {
                        if (i == 0) {
                            MultipleItem item = new MultipleItem(2);
                            item.setCele(result.getData().getList().getCELE().get(i));
                            mItemModels.add(item);

                            MultipleItem item2 = new MultipleItem(3);
                            item2.setCele(result.getData().getList().getCELE().get(i));
                            mItemModels.add(item2);
                        } else {

                            MultipleItem item = new MultipleItem(3);
                            item.setCele(result.getData().getList().getCELE().get(i));
                            mItemModels.add(item);
                        }
                    }

                }
                // The same mItemModels list object is handed to the adapter each time;
                // refreshComplete gets its size and the wrapper is told to redraw.
                adapter.setDataList(mItemModels);
                recyclerView.refreshComplete(mItemModels.size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Maps MultipleItem types to view holders and binds them, reading mlist and onRefreshListener
     * from the enclosing fragment.
     */
    public class CelebrityHomeAdapter extends BaseMultiAdapter<MultipleItem> {

        public CelebrityHomeAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SuperViewHolder holder = null;
            // Type 1 is the followed row and type 2 the title; every other type, 3 included, gets
            // a celebrity row.
            if (viewType == 1) {
                holder = new MRGZListViewHolder(mInflater.inflate(R.layout.item_cele_dn, parent, false), mContext);
            } else if (viewType == 2) {
                holder = new MRTTitleViewHolder(mInflater.inflate(R.layout.celevriry_item_top_mr, parent, false));
            } else {
                holder = new CeleMRTViewHolder(mInflater.inflate(R.layout.item_mrt_list_xml, parent, false), mContext, 0);
            }
            return holder;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, int position) {
            if (holder instanceof CeleMRTViewHolder) {
                final MultipleItem bean = mDataList.get(position);
                // The icon is requested at 100 by 100 through picUrlForm, with ico_img as the
                // placeholder.
                ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getCele().getICON(), 100, 100), ((CeleMRTViewHolder) holder).img, R.mipmap.ico_img);
                ((CeleMRTViewHolder) holder).name.setText(bean.getCele().getNAME());
                ((CeleMRTViewHolder) holder).jslayout.initData(bean.getCele().getINTRO(), bean.getCele().getTYPE());
                // Tapping the row opens the celebrity's page; the numeric id is passed as a
                // string.
                BaseAdapter.toMain(((CeleMRTViewHolder) holder).itemView, mContext, bean.getCele().getID() + "");
                ((CeleMRTViewHolder) holder).butGZ.initData(mContext, bean.getCele().getFOLLOW(), bean.getCele().getID() + "", new IGZListe() {
                    // After a follow change the button is rebound with the new state and no
                    // listener, then the whole list is fetched again so the followed row matches.
                    @Override
                    public void Click(int userid, int followed) {
                        ((CeleMRTViewHolder) holder).butGZ.initData(mContext, followed, bean.getCele().getID() + "", null);
                        onRefreshListener.onRefresh();

                    }
                });
            } else if (holder instanceof MRGZListViewHolder) {
                //  创建布局管理
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                // A new horizontal adapter is made on every bind over the current mlist, so the
                // row shows the follow list from the latest response.
                dnadapter = new CeleDNHAdapter(mContext, mlist);
                ((MRGZListViewHolder) holder).recyclerView.setAdapter(dnadapter);
                ((MRGZListViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
                ((MRGZListViewHolder) holder).recyclerView.setHasFixedSize(true);
                //打开我的关注
                ((MRGZListViewHolder) holder).topTZ.setOnClickListener(new View.OnClickListener() {
                    // Opens the follow screen with request code 200; the host activity must be a
                    // BaseActivity or the cast throws ClassCastException, and the return is
                    // handled in onActivityResult.
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ((BaseActivity) getActivity()).startActivityForResult(new Intent(mContext, MyFollowActivity.class), 200);
                    }
                });
            }

        }

    }

    //我的关注名人
    public class MRGZListViewHolder extends SuperViewHolder {
        @ViewInject(R.id.related_recyclerview)
        RecyclerView recyclerView;

        @ViewInject(R.id.cele_gc_linear)
        ImageView topTZ;

        /**
         * Holds the followed row's nested horizontal list and the image that opens the follow
         * screen, both filled by xUtils injection against the inflated view.
         */
        public MRGZListViewHolder(View view, Context mContext) {
            super(view);
            x.view().inject(this, view);
        }
    }

    /**
     * Adapter for the followed row, replaced each time that row is bound.
     */
    CeleDNHAdapter dnadapter = null;

    public class CeleDNHAdapter extends BaseAdapter<CeleBean> {
        private Context mContext;

        /**
         * The given list becomes listData, which sets the item count; binding reads the fragment's
         * mlist, the same list object when created from the followed row.
         */
        public CeleDNHAdapter(Context context, List<CeleBean> list) {
            super(context);
            mContext = context;
            listData = list;
        }


        /**
         * onCreateViewHolder below inflates its own layout, so no layout id is given here.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new GZGZListViewHolder(layoutInflater.inflate(R.layout.item_mr_gz_xml_2, parent, false), mContext);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            if (holder instanceof GZGZListViewHolder) {
                CeleBean bean = mlist.get(position);
                // Width and height are both the y80 dimension in pixels, truncated to int.
                ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getICON(), (int) mContext.getResources().getDimension(R.dimen.y80), (int) mContext.getResources().getDimension(R.dimen.y80)), ((GZGZListViewHolder) holder).img, R.mipmap.ico_img);
                ((GZGZListViewHolder) holder).name.setText(bean.getNAME());
                ((GZGZListViewHolder) holder).intfo.setText(bean.getINTRO());
                initUsertypeimge(((GZGZListViewHolder) holder).styleimg, bean.getTYPE());
                ((GZGZListViewHolder) holder).butGZ.setText("提问");
                BaseAdapter.toMain(((GZGZListViewHolder) holder).itemView, mContext, bean.getID() + "");
                // The button always reads as a question button; toTWActivity wires it with the
                // celebrity's follow state, name and id.
                BaseAdapter.toTWActivity(((GZGZListViewHolder) holder).butGZ, bean.getFOLLOW(), mContext, bean.getNAME(), bean.getID() + "");

            }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        public class GZGZListViewHolder extends SuperViewHolder {

            @ViewInject(R.id.item_gz_user_img)
            public ImageView img;
            @ViewInject(R.id.item_gz_user_name)
            public TextView name;
            @ViewInject(R.id.item_gz_user_intro)
            public TextView intfo;
            @ViewInject(R.id.item_gz_user_but_gz)
            public Button butGZ;

            @ViewInject(R.id.item_gz_user_style_img)
            public ImageView styleimg;

            /**
             * Fields are filled by xUtils injection against the inflated item view and stay null
             * until inject runs.
             */
            public GZGZListViewHolder(View view, Context mContext) {
                super(view);
                x.view().inject(this, view);
            }
        }
    }


    //名人堂
    public static class CeleMRTViewHolder extends SuperViewHolder {

        @ViewInject(R.id.item_gz_user_img)
        public ImageView img;
        @ViewInject(R.id.item_gz_user_name)
        public TextView name;
        @ViewInject(R.id.mr_jj_type)
        public MRJSOrTypeLinearlayout jslayout;
        @ViewInject(R.id.mr_gz_layout)
        public MRGZLayout butGZ;


        /**
         * Holder for a celebrity row; its image, name, intro/type layout and follow control are
         * injected from the item_mrt_list_xml view.
         */
        public CeleMRTViewHolder(View view, Context mContext, int type) {
            super(view);
            x.view().inject(this, view);
        }
    }

    //名人堂标题
    public class MRTTitleViewHolder<T> extends SuperViewHolder {
        /**
         * Title row holder: its layout is static, so onBindItemHolder binds nothing for it.
         */
        public MRTTitleViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code except 2001, a canceled return included, refreshes the list; the request
        // code is not checked.
        switch (resultCode) {
            case 2001:
                break;
            default:
                onRefreshListener.onRefresh();
                break;
        }

    }

}
