/*
 * Shows a paged list of articles for the user id in the fragment's arguments, each with a title,
 * an abstract and an image, fetched through XHttp.httpTACOLUMN. onCreateView builds the view once
 * and wires refresh and load-more listeners that change the shared page counter before getData
 * runs. lazyLoad starts the first fetch only after the view is ready and the fragment is visible.
 * The callback replaces rows for page 1, appends rows for later pages, or shows the empty layout,
 * and ZLListAdapter binds each GD row to a FindWZListViewHolder.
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
import android.widget.TextView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.TaColumnResult;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.FindWZListViewHolder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaMainWZFragment extends XLibraryLazyFragment {
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    ZLListAdapter adapter = null;
    @ViewInject(R.id.top_title)
    TextView title;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    /**
     * Becomes true only after the view, adapter and listeners are set up; lazyLoad checks it
     * before fetching.
     */
    protected boolean isPrepared;
    /**
     * Limits lazyLoad to a single fetch per fragment instance.
     */
    protected boolean mHasLoadedOnce;

    /**
     * The 1-based page sent with each request; refresh and onActivityResult set it to 1, load-more
     * increments it, and a failed later page decrements it.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates the view and injects fields; later calls return the cached
        // view with its rows and page kept.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            // The injected fields are null until this line runs, so everything below depends on
            // it.
            x.view().inject(this, mMainView);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            adapter = new ZLListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            // Uses the library's DividerDecoration with the same height and color resources as the
            // list layout it shares.
            DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                    .setHeight(R.dimen.y20)
                    .setColorResource(R.color.color_f3f3f3)
                    .build();
            recyclerView.addItemDecoration(divider);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting to 1 makes the response go through setDataList, which replaces the
                    // list.
                    page = 1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // For example, page 2 becomes 3 before the request, and its rows are appended
                    // with addAll.
                    page++;
                    getData(null);
                }
            });
            isPrepared = true;
            // Fetches at once if the fragment is already visible when its view is first built.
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
        // All three must hold: the view is prepared, isVisible from XLibraryLazyFragment is true,
        // and nothing has loaded yet.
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
     * httpTACOLUMN takes the user id before the page, the reverse of the order used for httpTAQA.
     * A null arguments bundle makes this call throw.
     */
    private void getData(final Context context) {
        XHttp.httpTACOLUMN(new XBaseProgressCallbackImpl<TaColumnResult>(context) {

            @Override
            public void onSuccess(TaColumnResult resul) {
                super.onSuccess(resul);
                try {
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        // The list is made visible only when rows arrive; the empty branch does
                        // not change its visibility.
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            adapter.setDataList(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                        recyclerView.refreshComplete(resul.getData().getList().size());
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            // The empty-result case sets drawable level 8802 on conImg, while
                            // onError sets 8801.
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the try block threw. It passes 0 when the data or list is null.
                recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page switches to the empty layout; rows already shown stay
                // when a later page fails.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                // Zero items are reported so LRecyclerView leaves its loading state after a
                // failure.
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, getArguments().getString("userid"), page + "");
    }

    public class ZLListAdapter extends BaseAdapter<GD> {

        public ZLListAdapter(Context context, List<GD> listData) {
            this(context);
            // Assigns BaseAdapter's listData after the context constructor has run.
            this.listData = listData;
        }

        public ZLListAdapter(Context context) {
            super(context);
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_ta_main_wz_layout, parent, false));
        }

        @Override
        public int getLayoutId() {
            // onCreateViewHolder below inflates item_ta_main_wz_layout directly instead of calling
            // this method.
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // The position indexes listData directly, so it must lie within the list's current
            // size.
            final GD bean = listData.get(position);
            if (holder instanceof FindWZListViewHolder) {

                ((FindWZListViewHolder) holder).timeT.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.ta_main_dt_time),
                        bean.getADDTIME(), "  " + "发布了一篇文章")));
                ((FindWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((FindWZListViewHolder) holder).abstracts.setText(bean.getABSTRACT());
                // The image URL is built by picUrlForm from the x225 and y150 dimensions, each
                // cast to int, which drops any fraction. R.mipmap.ico_defalut_2 is passed along
                // for the row's image view.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x225),
                        (int) mContext.getResources().getDimension(R.dimen.y150)), ((FindWZListViewHolder) holder).contentIMg, R.mipmap.ico_defalut_2);
                // DZ receives "1" and the article id here, where the answer list passes "3" and
                // the answer id.
                DZ(((FindWZListViewHolder) holder).dz, "1", bean.getGOODED(), bean.getGOOD() + "", bean.getID() + "");
                // The whole row's itemView is handed to toWZDetails along with the article and
                // author fields.
                BaseAdapter.toWZDetails(((FindWZListViewHolder) holder).itemView, mContext, bean.getMODULEID(), bean.getID() + "",
                        bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(),
                        bean.getFREECONTENT(), bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                // The abstract is passed twice, in both text slots that toFX takes, and the saved
                // flag is the last argument.
                toFX(mContext, ((FindWZListViewHolder) holder).toMore, bean.getMODULEID() + "", bean.getID() + "",
                        bean.getSHARE(), bean.getTITLE(), bean.getIMG(),
                        bean.getABSTRACT(), bean.getCELE().getID() + "", bean.getCELE().getICON(),
                        bean.getCELE().getNAME(), bean.getCELE().getINTRO(),
                        bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 0, 1, bean.getSAVED());
            }
        }
    }

}
