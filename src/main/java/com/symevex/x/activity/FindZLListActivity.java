/*
 * Shows a paged list of hot columns from XHttp.httpHOTZHUANLAN, with pull-to-refresh and
 * load-more. The shared page field drives both the request and whether getData's result replaces
 * or extends ZLListAdapter's rows. Binding each row also builds a subscriber-or-view-count text
 * that, with the row's fields, is passed to toZLDetails. Returning from another screen reloads
 * page 1 unless the result code is 2001.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.symevex.x.entity.HomeTJZLResult;
import com.symevex.x.entity.TAZLFrgmentResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.ListNoEndItemDecoration;
import com.symevex.x.viewholder.ZLanListViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：热门专栏列表
 * 说明：httpHOTZHUANLAN 分页(下拉刷新、上拉加载),点击进入专栏详情(ZLDetailsActivity)
 */
@ContentView(R.layout.activity_find_zl_list)
public class FindZLListActivity extends BaseActivity {

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    ZLListAdapter adapter = null;
    /**
     * Next page to request; at 1 the response replaces the list, and larger values append.
     */
    int page = 1;

    @ViewInject(R.id.top_title)
    TextView title;

    //暂无数据时
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("热门专栏");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ZLListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        ListNoEndItemDecoration mDivider = new ListNoEndItemDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_line)
                .setPadding(R.dimen.appleft)
                .setColorResource(R.color.color_f3f3f3)
                .build();
        recyclerView.addItemDecoration(mDivider);

        //refresh 和 loadMore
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
        // Only this initial load gives the callback the activity as its context.
        getData(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通知刷新(订阅、收藏状态)
        if (resultCode != 2001) {
            page = 1;
            getData(null);
        }
    }

    private void getData(Context context) {
        XHttp.httpHOTZHUANLAN(new XBaseProgressCallbackImpl<TAZLFrgmentResult>(context) {
            @Override
            public void onSuccess(TAZLFrgmentResult resul) {
                super.onSuccess(resul);
                try {
                    // Non-empty results replace the rows on page 1 and are appended on later
                    // pages.
                    if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1)
                            adapter.setDataList(resul.getData().getList());
                        else
                            adapter.addAll(resul.getData().getList());
                    } else {
                        // An empty first page clears the rows and shows the empty view at drawable
                        // level 8802; an empty later page just marks no more data.
                        if (page == 1) {
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                    // Reports how many rows arrived, or 0 for a null list.
                    recyclerView.refreshComplete(resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A response without a data object ends here, with the exception only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page swaps in the empty view, at level 8801.
                if (page == 1) {
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                recyclerView.refreshComplete(0);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, page + "");
    }

    /**
     * 专栏行(item_home_rmwz_layout02):封面、标题、文章数、价格或免费标记、摘要、时间
     */
    public class ZLListAdapter extends BaseAdapter<HomeTJZLResult> {

        public ZLListAdapter(Context context) {
            super(context);
        }

        /**
         * Returns 0; onCreateViewHolder inflates item_home_rmwz_layout02 itself.
         */
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ZLanListViewHolder(layoutInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final HomeTJZLResult bean = listData.get(position);
            if (holder instanceof ZLanListViewHolder) {
                // The cover URL is built from IMG with the x140 and y187 dimensions converted to
                // pixels and truncated to int. ico_defalut_2 is the default image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x140), (int) mContext.getResources().getDimension(R.dimen.y187)), ((ZLanListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((ZLanListViewHolder) holder).title.setText(bean.getTITLE());
                ((ZLanListViewHolder) holder).num.setText("." + bean.getCOLUMN() + "文章");
                // CHARGE 1 hides sf and shows money as ￥ plus PRICE. Any other value shows sf and
                // hides money with INVISIBLE, so its space is kept.
                if (bean.getCHARGE() == 1) {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.GONE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setText("￥" + bean.getPRICE());
                } else {
                    ((ZLanListViewHolder) holder).sf.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }
                // ts fills the zl_share_dy format with a count and a suffix: SUBNUM with 人订阅 when
                // CHARGE is 1, and HIT with 人浏览 otherwise. A count of zero or less leaves ts
                // empty. E.g. CHARGE 1 with SUBNUM 25 uses 25 and 人订阅, while SUBNUM 0 gives an
                // empty string.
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
                ((ZLanListViewHolder) holder).botline.setVisibility(position == listData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                // ts is handed to toZLDetails along with the row's fields and its CELE author
                // fields; no view in the row displays it.
                toZLDetails(mContext, ((ZLanListViewHolder) holder).itemView, bean.getURL(), bean.getMODULEID(), bean.getID() + "",
                        bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getINTRODUCE(),
                        bean.getCELE().getID() + "", bean.getCELE().getICON(), bean.getCELE().getNAME(),
                        bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), ts);
            }
        }
    }
}
