/*
 * Searches a column list with the text of the search activity's static query field and shows the
 * results in a single-column list with pull-to-refresh and load-more. The view is inflated and
 * wired once and cached in mMainView, and lazyLoad does the first fetch the first time the
 * fragment is both prepared and visible. Refresh, load-more and a user search all go through
 * getData, and they share the page field: a refresh or a search resets it to 1, and a load-more
 * raises it. On page 1 the response gets a header row inserted before it is handed to the adapter.
 * An empty or failed first page shows the empty layout instead.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.HomeTJZLResult;
import com.symevex.x.entity.TAZLFrgmentResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.SertchTypeTItleViewHolder;
import com.symevex.x.viewholder.ZLanListViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;


public class SerthZLFragment extends XLibraryLazyFragment {
    FXZLListAdapter adapter;
    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The 1-based page number sent with every request. The refresh listener, the load-more
     * listener, a user search and the error rollback in getData all change it.
     */
    private int page = 1;
    /**
     * The page size, sent as a string with each request.
     */
    int size = 20;


    @ViewInject(R.id.cont_img_id)
    ImageView conImg;

    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view injection and listener wiring run only once. Later calls reuse the
        // cached view, so the adapter and the page state survive the view being recreated.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            x.view().inject(this, mMainView);
            // A grid with one span behaves as a plain vertical list.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            adapter = new FXZLListAdapter(getActivity());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            recyclerView.setOnRefreshListener(onRefreshListener);
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The page is raised before the fetch. getData lowers it again when the field
                    // is blank or the request fails. Passing null keeps getData from resetting the
                    // page to 1.
                    page++;
                    getData(null);
                }
            });
            // edit is a static field of the search activity. A TextView holds a single
            // editor-action listener, so lazyLoad's later call to setOnEditorActionListener
            // replaces this one.
            SertchActivity.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        getData(getActivity());
                        return true;
                    }
                    return false;
                }
            });
            // This flag must be set before lazyLoad runs, or lazyLoad returns without loading
            // anything.
            isPrepared = true;
            lazyLoad();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned for reuse.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * A refresh starts again at page 1. It passes a null context, so no page reset is needed
     * inside getData.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            getData(null);
        }
    };
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    protected void lazyLoad() {
        // Loads only once the view is built and the fragment is visible (isVisible comes from the
        // base class). mHasLoadedOnce limits this to the first such call.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Binds the search key and the activity's static search button to a user search, which
        // resets to page 1. Both the search key and the button run the same fetch.
        SertchActivity.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(getActivity());
                    return true;
                }
                return false;
            }
        });
        SertchActivity.sbut.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getData(getActivity());
            }
        });
        // All three callbacks are empty, so typing alone never starts a search.
        SertchActivity.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first fetch passes the activity as its context, which resets the page to 1.
        getData(getActivity());
    }

    private void getData(Context context) {
        // A user-started search (context given) starts again from page 1.
        if (context != null) page = 1;
        // A blank field sends no request; a refresh or load-more ends and a raised page goes back.
        // The check uses untrimmed text, so a query of only spaces is still sent, trimmed to empty.
        if (!SertchActivity.edit.getText().toString().isEmpty())
            XHttp.httpSEARCHZHUANLAN(new XBaseProgressCallbackImpl<TAZLFrgmentResult>(context) {
                @Override
                public void onSuccess(final TAZLFrgmentResult resul) {
                    super.onSuccess(resul);
                    // Counts as a non-empty page only when data, its list and at least one element
                    // are all present.
                    if (resul.getData() != null && resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        if (page == 1) {
                            // The header row has MODULEID 0, so getItemViewType returns 0 for it
                            // and the adapter creates the title holder. reFresh then replaces all
                            // earlier rows.
                            HomeTJZLResult header = new HomeTJZLResult();
                            header.setMODULEID(0);
                            resul.getData().getList().add(0, header);
                            adapter.reFresh(resul.getData().getList());
                        } else {
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty first page clears the list, shows the empty layout and sets the
                        // image drawable to level 8802. An empty later page marks the list as
                        // having no more items.
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                    // This counts the response list after the header was inserted. A first page of
                    // 20 reports 21, and a null data object or list reports 0.
                    recyclerView.refreshComplete(resul.getData() != null && resul.getData().getList() != null ? resul.getData().getList().size() : 0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only a failed first page swaps in the empty layout, with drawable level
                    // 8801. A failed later page keeps the rows already shown.
                    if (page == 1) {
                        recyclerView.setEmptyView(conImglayout);
                        conImg.getDrawable().setLevel(8801);
                    }
                    // The failed page is asked for again by the next load-more.
                    if (page > 1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }, SertchActivity.edit.getText().toString().trim(), SertchActivity.source, page + "", size + "");
        else {
            if (page > 1) page--;
            recyclerView.refreshComplete(0);
        }
    }

    /**
     * Any result code except 2001 reloads the list from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 2001) {
            onRefreshListener.onRefresh();
        }
    }


    /**
     * Each row's view type is its MODULEID. Type 0 uses the section-title holder, and every other
     * type uses the column row holder.
     */
    public class FXZLListAdapter extends BaseAdapter<HomeTJZLResult> {


        public FXZLListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        /**
         * Any server item whose MODULEID is 0 is also drawn as a title row.
         */
        @Override
        public int getItemViewType(int position) {
            return listData.get(position).getMODULEID();
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? new SertchTypeTItleViewHolder(layoutInflater.inflate(R.layout.item_sertch_type_title_xml, parent, false)) : new ZLanListViewHolder(layoutInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final HomeTJZLResult bean = listData.get(position);
            if (holder instanceof ZLanListViewHolder) {
                // Loads the cover image through a URL sized to the x140 by y187 dimensions, with a
                // default placeholder image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x140), (int) mContext.getResources().getDimension(R.dimen.y187)), ((ZLanListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((ZLanListViewHolder) holder).title.setText(bean.getTITLE());
                ((ZLanListViewHolder) holder).num.setText("." + bean.getCOLUMN() + "文章");
                // A CHARGE of 1 shows the price and hides sf. Any other value shows sf and sets
                // money to INVISIBLE, so it still takes up its layout space.
                if (bean.getCHARGE() == 1) {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.GONE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setText("￥" + bean.getPRICE());
                } else {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }

                // For paid items, ts uses the subscriber count; otherwise it uses the hit count.
                // It stays empty when the chosen count is 0 or less. For example, SUBNUM 12
                // formats the string resource with "12" and "人订阅".
                String ts = "";
                if (bean.getCHARGE() == 1) {
                    if (bean.getSUBNUM() > 0)
                        ts = String.format(getResources().getString(R.string.zl_share_dy), bean.getSUBNUM() + "", "人订阅");
                } else {
                    if (bean.getHIT() > 0)
                        ts = String.format(getResources().getString(R.string.zl_share_dy), bean.getHIT() + "", "人浏览");
                }

                ((ZLanListViewHolder) holder).content.setText(bean.getABSTRACT());

                ((ZLanListViewHolder) holder).time.setText(gshTime(bean.getADDTIME()));
                // Hands the row's itemView, the item fields and ts to toZLDetails. getCELE() must
                // be non-null here, and its NAME is passed for two adjacent parameters.
                toZLDetails(mContext, (((ZLanListViewHolder) holder)).itemView,
                        bean.getURL(),
                        bean.getMODULEID(), bean.getID() + "",
                        bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getINTRODUCE()
                        , bean.getCELE().getID() + "", bean.getCELE().getNAME(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE()
                        , ts);

            } else if (holder instanceof SertchTypeTItleViewHolder) {
                ((SertchTypeTItleViewHolder) holder).title.setText("专栏");
            }
        }
    }
}
