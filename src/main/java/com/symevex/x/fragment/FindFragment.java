/*
 * Builds a screen of eight shortcut views, each starting an activity, above a flow-laid-out list
 * filled by XHttp.httpTOPICRANDOM. It uses the same lifecycle pattern as the other fragments here:
 * onCreateView inflates, injects and builds the list once, then calls lazyLoad. lazyLoad calls
 * initData when the view is prepared and visible. Nothing in this class sets mHasLoadedOnce, so
 * each lazyLoad call that passes the prepared and visible checks fetches again. A successful
 * non-empty response replaces the adapter's items; a failure hides the list.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.x.R;
import com.symevex.x.activity.FindWDActivity;
import com.symevex.x.activity.FindZLListActivity;
import com.symevex.x.activity.NGActivity;
import com.symevex.x.activity.StockMainActivity;
import com.symevex.x.activity.VideoActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ZhuanTiListActivity;
import com.symevex.x.activity.ta.FindWZActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.FlowLayoutManager;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.ZTIListResult;
import com.symevex.x.entity.ZTIResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.MyRecyclerView;
import com.symevex.x.viewholder.FXZTiViewHolder;
import com.symevex.x.viewholder.ZTDecoration;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindFragment extends XLibraryLazyFragment {
    @ViewInject(R.id.fx_zhuanti_recycle)
    MyRecyclerView recyclerView;
    FindZTiAdapter adapter = null;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mMainView == null)
        {
            mMainView = inflater.inflate(R.layout.fragment_find, null);
            // find_zt_more is reached with findViewById because it is not an injected field.
            mMainView.findViewById(R.id.find_zt_more).setSelected(true);
            x.view().inject(this, mMainView);

            // Keeps the list out of nested scrolling with any enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            // Adds spacing taken from the x40 dimension, drawn in white, between the flow-laid-out
            // items.
            ZTDecoration ztdecoration = new ZTDecoration.Builder(getActivity())
                    .setVertical(R.dimen.x40)
                    .setColorResource(R.color.white)
                    .build();
            recyclerView.addItemDecoration(ztdecoration);
            recyclerView.setLayoutManager(flowLayoutManager);
            adapter = new FindZTiAdapter(getActivity());
            recyclerView.setAdapter(adapter);


            isPrepared = true;
            lazyLoad();
        }
        // Detaches the cached view from an earlier container so it can be returned and added again
        // without an IllegalStateException.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null)
        {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Converts dp to pixels using the display density, truncating to int. For example, 10 dp at
     * density 1.5 gives 15 px.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }


    @Override
    protected void lazyLoad()
    {
        if(!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }
        initData();
    }

    /**
     * xUtils binds this one handler to all eight ids in the annotation. A view whose id is not
     * listed never reaches the switch. Adding a shortcut needs both an id here and a case below.
     */
    @Event(value = {R.id.find_zt,R.id.find_wz,R.id.find_rmwd,R.id.find_zng,R.id.find_zxg,R.id.find_zt_more,R.id.find_rmzl,R.id.find_kk},type = View.OnClickListener.class)
    private void Click(View v){
        switch (v.getId()){
            case R.id.find_zt:
                // Opens the details activity with the fixed XHttp.zhitou URL as its "url" extra.
                getActivity().startActivity(new Intent(getActivity(), ZTDetailsActivity.class).putExtra("url", XHttp.zhitou));
                break;
            case R.id.find_rmzl:
                getActivity().startActivity(new Intent(getActivity(), FindZLListActivity.class));

                break;
            case R.id.find_wz:
                getActivity().startActivity(new Intent(getActivity(),FindWZActivity.class).putExtra("type",2));

                break;
            case R.id.find_rmwd:
                getActivity().startActivity(new Intent(getActivity(),FindWDActivity.class));

                break;
            case R.id.find_kk:

                getActivity().startActivity(new Intent(getActivity(),VideoActivity.class));
                break;
            case R.id.find_zng:
                getActivity().startActivity(new Intent(getActivity(),NGActivity.class).putExtra("type",2));

                break;
            case R.id.find_zxg:
                getActivity().startActivity(new Intent(getActivity(),StockMainActivity.class));

                break;
            case R.id.find_zt_more:
                // This is the Activity's startActivityForResult with request code 200, so Android
                // delivers the result to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(),ZhuanTiListActivity.class),200);

                break;
        }
    }

    private void initData() {

            // The callback is built without a context, and 6 is passed as the request argument.
            XHttp.httpTOPICRANDOM(new XBaseProgressCallbackImpl<ZTIListResult>() {
                @Override
                public void onSuccess(ZTIListResult resul) {
                    super.onSuccess(resul);

                    // Only a non-empty list replaces the adapter's items. An empty list leaves the
                    // current items in place.
                    if (resul.getData().getList()!=null&&resul.getData().getList().size()>0){
                        adapter.reFresh(resul.getData().getList());
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Nothing in this class makes the list visible again after a failure.
                    recyclerView.setVisibility(View.GONE);

                }
            }, 6);

    }


    public class FindZTiAdapter extends BaseAdapter {
        /**
         * Kept separately so onBindItemHolder can pass it to BaseAdapter.ZhuangTiDetial.
         */
        Context context;
        public FindZTiAdapter(Context context) {
            super(context);
            this.context=context;
        }

        @Override
        public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FXZTiViewHolder(layoutInflater.inflate(R.layout.item_home_tjzt_liebiao, parent, false));
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // Each element is assumed to be a ZTIResult. Unlike the list binding in DYZTFragment,
            // there is no try/catch here, so a failed cast propagates.
            ZTIResult bean= (ZTIResult) listData.get(position);
            if (holder instanceof FXZTiViewHolder){
                ((FXZTiViewHolder)holder).ztiname.setText(bean.getNAME());

                // Hands the item view and the entry's URL, name, introduction and image to
                // BaseAdapter.ZhuangTiDetial.
                BaseAdapter.ZhuangTiDetial(context,((FXZTiViewHolder)holder).itemView,bean.getURL(),bean.getNAME(),bean.getINTRODUCTION(),bean.getIMG());



            }
        }
    }


}
