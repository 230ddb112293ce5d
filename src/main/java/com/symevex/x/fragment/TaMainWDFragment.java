/*
 * Shows a paged list of entries for the user id in the fragment's arguments, each with a question
 * and an expandable answer, fetched through XHttp.httpTAQA. onCreateView builds the view once and
 * wires pull-to-refresh and load-more listeners. Each listener moves the shared page counter
 * before it calls getData. lazyLoad makes the first fetch once the view is prepared and the
 * fragment is visible. The getData callback replaces rows for page 1, appends rows for later
 * pages, or shows the empty layout, then reports completion to the LRecyclerView. WDListAdapter
 * remembers each row's expand or shrink state by position so that rebinding restores it.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.TaWDResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.FindWDViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaMainWDFragment extends XLibraryLazyFragment {
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    WDListAdapter adapter = null;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * Set true only after the adapter and listeners exist, so lazyLoad cannot start a fetch whose
     * callback would touch a null recyclerView or adapter.
     */
    protected boolean isPrepared;
    /**
     * Lets lazyLoad fetch only once per fragment instance; after that, only refresh, load-more and
     * onActivityResult reload.
     */
    protected boolean mHasLoadedOnce;

    /**
     * A 1-based page number, sent as a string; refresh and onActivityResult reset it to 1,
     * load-more raises it, and onError lowers it again.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated and wired only on the first call; later calls reuse mMainView with
        // the same adapter, rows and page.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            // Fills the @ViewInject fields from mMainView, so it must run before recyclerView,
            // conImg or conImglayout is used.
            x.view().inject(this, mMainView);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            adapter = new WDListAdapter(getActivity());
            // The callbacks notify this wrapper, not WDListAdapter, after changing rows.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            ListNoEndItemDecoration divider = new ListNoEndItemDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Going back to page 1 makes the response replace the list through setDataList
                    // instead of appending.
                    page = 1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Raising the page first makes getData ask for the next one: page 1 becomes 2,
                    // and the new rows go through addAll.
                    page++;
                    getData(null);
                }
            });
            isPrepared = true;
            // Called right away in case the fragment is already visible when its view is built.
            lazyLoad();
        }
        //缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // A fetch needs all three conditions: prepared, visible (isVisible comes from
        // XLibraryLazyFragment), and not yet loaded.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            mHasLoadedOnce = true;
            getData(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except 2001 reloads the list from page 1.
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    /**
     * Each call here passes a null context to the callback. httpTAQA takes the page before the
     * user id, and getArguments() must hold a bundle, or the call throws.
     */
    private void getData(final Context context) {
        XHttp.httpTAQA(new XBaseProgressCallbackImpl<TaWDResult>(context) {

            @Override
            public void onSuccess(TaWDResult resul) {
                super.onSuccess(resul);

                try {
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1) {
                            adapter.setDataList(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // Uses the same empty layout as onError, but with drawable level 8802
                            // instead of 8801.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports the received item count to LRecyclerView, or 0 for a null data or list.
                recyclerView.refreshComplete(resul.getData() == null || resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page shows the empty layout; a failed later page leaves the
                // rows already loaded on screen.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Reports zero items so LRecyclerView ends its refresh or load-more state even on
                // failure.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "", getArguments().getString("userid"));
    }

    /**
     * Registers itself as each answer view's expand listener, so every toggle is recorded in
     * mPositionsAndStates.
     */
    public class WDListAdapter extends BaseAdapter<GD> implements MyExpandableTextView.OnExpandListener {

        public WDListAdapter(Context context, List<GD> listData) {
            this(context);
            // listData comes from BaseAdapter and is set after the one-argument constructor has
            // run.
            this.listData = listData;
        }

        public WDListAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FindWDViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wd_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            // onCreateViewHolder below inflates item_ta_main_wd_layout itself and does not call
            // this method.
            return 0;
        }

        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
            // The position indexes listData directly, so it must lie within the list's current
            // size.
            final GD bean = listData.get(position);
            if (holder instanceof FindWDViewHolder) {

                ((FindWDViewHolder) holder).timeT.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time),
                        bean.getADDTIME(), "  " + "参与了问答")));

                ((FindWDViewHolder) holder).query.setText(bean.getQUESTION());
                // DZ, toDS and toFX receive the answer id, while toWDDetails below receives
                // bean.getID().
                DZ(((FindWDViewHolder) holder).dz, "3", bean.getGOODED(), bean.getGOOD() + "", bean.getANSWERID() + "");
                toDS(((FindWDViewHolder) holder).ds, mContext, bean.getCELE().getID() + "", bean.getANSWERID() + "");
                toFX(mContext, ((FindWDViewHolder) holder).toMore,
                        bean.getMODULEID() + "", bean.getANSWERID() + "",
                        bean.getSHARE(), bean.getQUESTION(), "", bean.getANSWER(),
                        bean.getCELE().getID() + "", bean.getCELE().getICON(),
                        bean.getCELE().getNAME(), bean.getCELE().getINTRO(),
                        bean.getCELE().getTYPE(), bean.getQUESTION(), 3, 0, 3, 0);
                BaseAdapter.toWDDetails(((FindWDViewHolder) holder).itemView, mContext, bean.getID() + "", ((FindWDViewHolder) holder).ansc, bean.getQUESTION(), bean.getANSWER(), bean.getSHARE());

                // etvWidth stays 0 until an answer view has been laid out. The posted runnable
                // reads the width afterwards, so rows bound before that pass a width of 0 to
                // updateForRecyclerView.
                if (etvWidth == 0) {
                    ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).getWidth();
                        }
                    });
                }

                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setTag(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);

                // 按position恢复之前保存的折叠/展开状态
                Integer state = mPositionsAndStates.get(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean.getANSWER(), etvWidth, state == null ? 0 : state);
            }
        }

        @Override
        public void onExpand(MyExpandableTextView view) {
            Object obj = view.getTag();
            // The tag holds the row position set in onBindItemHolder; a tag that is not an Integer
            // is ignored.
            if (obj != null && obj instanceof Integer) {
                // Keyed by position, so a rebind of that position restores this state, and a
                // position never toggled falls back to 0.
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }

        @Override
        public void onShrink(MyExpandableTextView view) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof Integer) {
                // Mirrors onExpand, so the map holds the latest state whichever way the row was
                // toggled.
                mPositionsAndStates.put((Integer) obj, view.getExpandState());
            }
        }
    }

}
