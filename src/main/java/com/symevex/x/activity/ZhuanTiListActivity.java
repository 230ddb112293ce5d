/*
 * Paged list screen: getData requests one page of items through XHttp and feeds the result into a
 * BaseAdapter subclass, which is wrapped in an LRecyclerViewAdapter so the list gets
 * pull-to-refresh and load-more. page is shared state. Refresh resets it to 1, load-more
 * increments it before requesting, and the callback uses its value to choose between replacing,
 * appending, showing an empty or error placeholder, and marking the end of the list. Each row is
 * bound from a ZTIResult and wired through BaseAdapter.ZhuangTiDetial.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.ZTIListResult;
import com.symevex.x.entity.ZTIResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.CustomText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zhuanti_list)
public class ZhuanTiListActivity extends BaseActivity {
    @ViewInject(R.id.zhuanti_list_recyler)
    LRecyclerView recyclerView;
    ZhuanTiListAdapter adapter;
    LRecyclerViewAdapter mViewAdapter;
    /**
     * page is 1-based and sent as text; size is the fixed page size of 20 items sent with every
     * request.
     */
    private int page = 1;
    private int size = 20;
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ZhuanTiListAdapter(this);
        mViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mViewAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.y20)
                .setColorResource(R.color.color_f5f5f5)
                .build();
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, so the result replaces the whole list
                // instead of being appended.
                page = 1;
                getData(null);
            }
        });
        //添加上拉加载监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request so the callback sees the page it asked for;
                // e.g. after pages 1 and 2, load-more requests page 3.
                page++;
                getData(null);
            }
        });
        // Only this first load passes a Context to the callback; refresh and load-more pass null.
        getData(this);
    }

    /**
     * The outcome is decided by the page value at the time the callback runs, not by a value
     * captured when the request was made.
     */
    private void getData(Context context) {
        XHttp.httpZHUANTILIST(new XBaseProgressCallbackImpl<ZTIListResult>(context) {
            @Override
            public void onSuccess(ZTIListResult resul) {
                super.onSuccess(resul);
                // A null list and an empty list are handled the same way, as no data.
                if (resul.getData().getList() != null && resul.getData().getList().size() > 0) {
                    if (page == 1) {
                        adapter.reFresh(resul.getData().getList());
                    } else {
                        adapter.addAll(resul.getData().getList());
                    }
                } else {
                    // An empty first page clears earlier rows and shows the empty-list placeholder
                    // in place of the list.
                    if (page == 1) {
                        adapter.clear();
                        recyclerView.setEmptyView(conImglayout);
                        // drawable level selects the empty-list placeholder image
                        conImg.getDrawable().setLevel(8802);
                    } else {
                        // An empty later page means the list is exhausted; e.g. page 3 returning 0
                        // items marks the end so no further load-more follows.
                        recyclerView.setNoMore(true);
                    }
                }
                // The count of items received, or 0 for a null list, is reported so the list ends
                // its refresh or load-more state.
                recyclerView.refreshComplete(resul.getData().getList() == null ? 0 : resul.getData().getList().size());
                mViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed first page swaps in the error placeholder; a failed later page
                // leaves the rows already shown.
                if (page == 1) {
                    // drawable level selects the load-error placeholder image
                    conImg.getDrawable().setLevel(8801);
                    recyclerView.setEmptyView(conImglayout);
                }
                recyclerView.refreshComplete(0);
                mViewAdapter.notifyDataSetChanged();
            }
        }, page + "", size);
    }

    public class ZhuanTiListAdapter<T> extends BaseAdapter {
        private Context context;

        public ZhuanTiListAdapter(Context context) {
            super(context);
        }
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row, whatever its viewType, is inflated from zhuanti_list_detial into a
            // ZhuanTiListViewHolder.
            return  new ZhuanTiListViewHolder(layoutInflater.inflate(R.layout.zhuanti_list_detial, parent, false));
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // listData elements are cast to ZTIResult, so the list must hold only that type.
            ZTIResult bean = (ZTIResult) listData.get(position);
            if (holder instanceof ZhuanTiListViewHolder) {
                // The image URL is built for the x720 by y400 size, and ico_defalut_2 is the
                // fallback image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int) mContext.getResources().getDimension(R.dimen.x720), (int) mContext.getResources().getDimension(R.dimen.y400)), ((ZhuanTiListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((ZhuanTiListViewHolder) holder).title.setText(bean.getNAME());
                ((ZhuanTiListViewHolder) holder).pianshu.setText("已收录" + bean.getNUM() + "篇");
                ((ZhuanTiListViewHolder) holder).describe.setText(bean.getINTRODUCTION());
                ((ZhuanTiListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                // The item view is passed along with the URL, name, introduction and image, which
                // BaseAdapter.ZhuangTiDetial receives for that row.
                BaseAdapter.ZhuangTiDetial(mContext, ((ZhuanTiListViewHolder) holder).itemView, bean.getURL(), bean.getNAME(), bean.getINTRODUCTION(), bean.getIMG());
            }
        }
    }

    public class ZhuanTiListViewHolder extends SuperViewHolder {
        @ViewInject(R.id.zhuanti_list_img)
        ImageView img;
        @ViewInject(R.id.zhuanti_list_time)
        CustomText time;
        @ViewInject(R.id.zhuanti_list_describe)
        CustomText describe;
        @ViewInject(R.id.zhuanti_list_pianshu)
        CustomText pianshu;
        @ViewInject(R.id.zhuanti_list_title)
        CustomText title;

        public ZhuanTiListViewHolder(View view) {
            super(view);
            // The @ViewInject fields above are filled only by this explicit inject against the row
            // view.
            x.view().inject(this, view);
        }
    }
}
