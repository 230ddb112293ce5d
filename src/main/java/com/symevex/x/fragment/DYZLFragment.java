/*
 * Shows a paged column list in an LRecyclerView, backed by the inner FXZLListAdapter, in one of
 * two modes chosen by the "model" argument. In mode 11 it fetches subscribed columns with
 * XHttp.httpMYSUBSCRIBEZL, draws no divider and binds rows as ZLanListViewHolder. In every other
 * mode it fetches a user's columns with XHttp.httpTAZHUANLAN using the "userid" argument, adds a
 * divider and binds rows as HomeGZWZListViewHolder. Refresh, load-more and onActivityResult share
 * the page field, which the callbacks use to replace or append rows and to handle empty or failed
 * pages.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.HomeTJZLResult;
import com.symevex.x.entity.TAZLFrgmentResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.viewholder.HomeGZWZListViewHolder;
import com.symevex.x.viewholder.ZLanListViewHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *订阅专栏结果
 */

public class DYZLFragment extends XLibraryLazyFragment {
    /**
     * These views are injected by xUtils from mMainView in onCreateView and stay null until that
     * inject call has run.
     */
    @ViewInject(R.id.cont_img_id)
    ImageView conImg;
    @ViewInject(R.id.cont_linear_img_id)
    View conImglayout;

    @ViewInject(R.id.recyler_view)
    LRecyclerView recyclerView;
    /**
     * This is the inner adapter class defined below; it reads getArguments() from this fragment
     * when it creates and binds rows.
     */
    FXZLListAdapter adapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * This is the 1-based page number sent with each request; load-more raises it and onError
     * lowers it again when it is above 1.
     */
    private  int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses the adapter and
        // listeners instead of building them again.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.ta_main_wd_fragment, null);
            x.view().inject(this,mMainView);
            GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
            recyclerView.setLayoutManager(manager);
            adapter=new FXZLListAdapter(getActivity());
            mLRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mLRecyclerViewAdapter);
            // Mode 11 rows get no gray divider; every other mode gets one y20 high between rows.
            if(Integer.valueOf(""+getArguments().get("model"))!=11){
                DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                        .setHeight(R.dimen.y20)
                        .setColorResource(R.color.color_f3f3f3)
                        .build();
                recyclerView.addItemDecoration(divider);
            }
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page=1;
                    getData(null);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The page is raised before the request goes out, so the callbacks see the new
                    // value; for example, a failure while loading page 3 brings page back to 2.
                    page+=1;
                    getData(null);
                }
            });
            // isPrepared must be set before lazyLoad is called, or its guard returns at once and
            // nothing loads.
            isPrepared=true;
            lazyLoad();
        }
        // The reused view may still sit in its previous parent, and Android refuses to add a view
        // that already has one, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) parent.removeView(mMainView);
        return mMainView;
    }

    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) return;
        // Unlike the article list, this marks the first load as done before the request, so a
        // failed first load is not retried by lazyLoad; only refresh or an activity result
        // requests it again.
        mHasLoadedOnce = true;
        getData(null);
    }

    private void getData(Context cont) {
        // The "model" argument is parsed on every call; a missing argument parses as the text
        // "null" and throws NumberFormatException here.
        if( Integer.valueOf(""+getArguments().get("model"))==11){
            // In mode 11 the request arguments are the page, then the literal "11".
            XHttp.httpMYSUBSCRIBEZL(new XBaseProgressCallbackImpl<TAZLFrgmentResult>(cont){
                @Override
                public void onSuccess(TAZLFrgmentResult resul) {
                    // Neither success handler catches exceptions: a null getData() throws out of
                    // the callback before refreshComplete runs.
                    super.onSuccess(resul);
                    if(resul.getData().getList()!=null&&resul.getData().getList().size()>0){
                        if(page==1){
                            // Page 1 replaces the rows through reFresh and later pages append
                            // through addAll.
                            adapter.reFresh(resul.getData().getList());
                        }else{
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        // An empty first page clears the rows and shows the empty view at drawable
                        // level 8802; an empty later page marks the list as having no more pages.
                        if(page==1){
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        }else {
                            recyclerView.setNoMore(true);
                        }
                    }
                    // The count passed is the number of items received, or 0 when the list is
                    // null.
                    recyclerView.refreshComplete(resul.getData().getList()==null?0:resul.getData().getList().size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only a failed first page shows the empty view, at level 8801; later pages
                    // keep the rows already shown.
                    if(page==1){
                        recyclerView.setEmptyView(conImglayout);
                        conImg.getDrawable().setLevel(8801);
                    }
                    // The failed page is asked for again by the next load-more.
                    if(page>1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            },""+page,"11");
        }else {
            // In other modes the arguments are reversed in kind: the "userid" string argument
            // first, then the page.
            XHttp.httpTAZHUANLAN(new XBaseProgressCallbackImpl<TAZLFrgmentResult>(cont){
                @Override
                public void onSuccess(TAZLFrgmentResult resul) {
                    super.onSuccess(resul);
                    if(resul.getData().getList()!=null&&resul.getData().getList().size()>0){
                        if(page==1){
                            adapter.reFresh(resul.getData().getList());
                        }else{
                            adapter.addAll(resul.getData().getList());
                        }
                    } else {
                        if(page==1){
                            adapter.clear();
                            recyclerView.setEmptyView(conImglayout);
                            conImg.getDrawable().setLevel(8802);
                        }else {
                            recyclerView.setNoMore(true);
                        }
                    }
                    recyclerView.refreshComplete(resul.getData().getList()==null?0:resul.getData().getList().size());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if(page==1){
                        conImg.getDrawable().setLevel(8801);
                        recyclerView.setEmptyView(conImglayout);
                    }
                    // The page is stepped back so the next load-more asks for the failed page
                    // again.
                    if(page>1) page--;
                    recyclerView.refreshComplete(0);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            },getArguments().getString("userid"),""+page);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2001 reloads the list from page 1.
        if(resultCode!=2001){
            page=1;
            getData(null);
        }
    }

    /**
     * The adapter builds its rows in onCreateViewHolder, so getLayoutId just returns 0.
     */
    public class FXZLListAdapter extends BaseAdapter {
        private Context context;
        public FXZLListAdapter(Context context) {
            super(context);
        }
        @Override
        public int getLayoutId() {return 0;
        }
        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder type follows the fragment's "model" argument rather than viewType, so
            // every row in one list uses the same holder: ZLanListViewHolder in mode 11 and
            // HomeGZWZListViewHolder otherwise.
            return Integer.valueOf(""+getArguments().get("model"))==11?new ZLanListViewHolder(layoutInflater.inflate(R.layout.item_home_rmwz_layout02, parent, false)):new HomeGZWZListViewHolder(layoutInflater.inflate(R.layout.item_mr_dt_rmwz_layout, parent, false));
        }
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Every item in listData must be a HomeTJZLResult, or this cast throws.
            HomeTJZLResult bean=(HomeTJZLResult) listData.get(position);
            if(holder instanceof ZLanListViewHolder) {
                // The image URL is built by picUrlForm from the item's IMG at x140 by y187 pixels,
                // with ico_defalut_2 as the default image.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int)this.mContext.getResources().getDimension(R.dimen.x140), (int)this.mContext.getResources().getDimension(R.dimen.y187)), ((ZLanListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((ZLanListViewHolder) holder).title.setText(bean.getTITLE());
                ((ZLanListViewHolder) holder).num.setText("."+bean.getCOLUMN() + "文章");
                ((ZLanListViewHolder) holder).sf.setVisibility(View.INVISIBLE);
                ((ZLanListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                if(Integer.valueOf(""+getArguments().get("model"))==11){
                    ((ZLanListViewHolder) holder).yrdu.setVisibility(View.VISIBLE);
                    ((ZLanListViewHolder) holder).yrdu.setText(Html.fromHtml(String.format(this.mContext.getResources().getString(R.string.ta_main_dt_time), bean.getHIT() + "", "篇文章已阅") ));
                }else{
                    ((ZLanListViewHolder) holder).yrdu.setVisibility(View.INVISIBLE);
                }
                ((ZLanListViewHolder) holder).content.setText(bean.getABSTRACT());
                ((ZLanListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                // ts is the formatted count text handed on with each row. Charged columns (CHARGE
                // 1) use SUBNUM with the subscriber suffix, and others use HIT with the viewer
                // suffix. It stays empty when the count is 0; for example, CHARGE 1 with SUBNUM 5
                // formats zl_share_dy with "5".
                String ts="";
                if(bean.getCHARGE()==1){
                    if(bean.getSUBNUM()>0)
                        ts= String.format(getResources().getString(R.string.zl_share_dy), bean.getSUBNUM()+"", "人订阅");
                }else{
                    if(bean.getHIT()>0)
                        ts= String.format(getResources().getString(R.string.zl_share_dy), bean.getHIT()+"", "人浏览");
                }
                // The row's item view is passed to toZLDetails together with the item's fields,
                // its CELE creator fields and ts; this branch includes INTRODUCE.
                toZLDetails( this.mContext,((ZLanListViewHolder) holder).itemView,bean.getURL(),bean.getMODULEID(),bean.getID()+"",bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getINTRODUCE(), bean.getCELE().getID()+"", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(),ts);
                // The last row hides its bottom line; every other row has it set through
                // SetBotLine with the appleft and appright margins and the y1 dimension.
                if (position == listData.size() - 1) {
                    ((ZLanListViewHolder) holder).botline.setVisibility(View.GONE);
                } else {
                    BaseAdapter.SetBotLine(((ZLanListViewHolder) holder).botline, getResources().getDimension(R.dimen.appleft), getResources().getDimension(R.dimen.appright), getResources().getDimension(R.dimen.y1));
                }
            }else if(holder instanceof HomeGZWZListViewHolder){
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(), (int)this.mContext.getResources().getDimension(R.dimen.x140), (int)this.mContext.getResources().getDimension(R.dimen.y187)), ((HomeGZWZListViewHolder) holder).img, R.mipmap.ico_defalut_2);
                ((HomeGZWZListViewHolder) holder).time.setText(BaseAdapter.gshTime(bean.getADDTIME()));
                ((HomeGZWZListViewHolder) holder).title.setText(bean.getTITLE());
                ((HomeGZWZListViewHolder) holder).wznum.setText("."+bean.getCOLUMN()+"文章");
                // Charged columns show the price and hide the fufei view; free ones show fufei and
                // make money invisible, so it still keeps its space.
                if(bean.getCHARGE()==1){
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.GONE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setText("￥"+bean.getPRICE());
                }else{
                    ((HomeGZWZListViewHolder) holder).fufei.setVisibility(View.VISIBLE);
                    ((HomeGZWZListViewHolder) holder).money.setVisibility(View.INVISIBLE);
                }
                ((HomeGZWZListViewHolder) holder).content.setText(bean.getABSTRACT());
                // The dz view is passed to DZ with the fixed string "11", the item's GOODED flag,
                // its GOOD count and its ID.
                DZ(((HomeGZWZListViewHolder) holder).dz,"11",bean.getGOODED(),bean.getGOOD()+"",bean.getID()+"");
                String ts="";
                if(bean.getCHARGE()==1){
                    if(bean.getSUBNUM()>0)
                        ts= String.format(getResources().getString(R.string.zl_share_dy), bean.getSUBNUM()+"", "人订阅");
                }else{
                    if(bean.getHIT()>0)
                        ts= String.format(getResources().getString(R.string.zl_share_dy), bean.getHIT()+"", "人浏览");
                }
                // This branch passes null where the other passes INTRODUCE.
                toZLDetails( this.mContext,((HomeGZWZListViewHolder) holder).itemView,bean.getURL(),bean.getMODULEID(),bean.getID()+"",bean.getSAVED(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), null, bean.getCELE().getID()+"", bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), ts);
                // The toMore view is passed to toFX with the item's module, id and share fields,
                // its CELE creator fields, the abstract passed twice, and the fixed values 3, 1,
                // 3, 0.
                toFX(mContext,((HomeGZWZListViewHolder) holder).toMore,bean.getMODULEID()+"", bean.getID()+"", bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), bean.getCELE().getID()+"",bean.getCELE().getICON(),bean.getCELE().getNAME(),bean.getCELE().getINTRO() ,bean.getCELE().getTYPE(),bean.getABSTRACT(),3,1,3,0);

            }
        }
    }
}
