/*
 * Abstract base fragment that builds its view through xUtils annotation injection and reports
 * lifecycle and visibility changes to VdsAgent. onCreateView inflates by injection and sets the
 * injected flag. onViewCreated injects against the existing view only when that flag is unset,
 * which happens when a subclass overrides onCreateView without calling this version.
 */
package com.symevex.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 基础Fragment
 */
@Instrumented
public abstract class XLibraryBaseFragment extends Fragment {
    public  Handler mHandler = new Handler();
    public  Callback.Cancelable cancelable;
    public  DbManager db = null;
    /**
     * Prevents injecting twice when onCreateView has already done it.
     */
    private boolean injected = false;
 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        // 这里传入的是任意类型的父容器, 所以可能为空(空则获取不到尺寸)
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            // Fallback injection into the view a subclass created itself.
            x.view().inject(this, this.getView());
        }

    }




    /**
     * Expects this fragment to have a parent fragment. It walks up until it finds one with no
     * parent. For C nested in B nested in A, calling it on C returns A.
     */
    public Fragment getRootFragment() {
        Fragment fragment = this.getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show events are forwarded, so fragments switched by hide() and show() are
        // tracked as well.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }


    /**
     *  这里要实现onPause与onResume是埋点分析Fragment的页面调用逻辑,请忽略
     */
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility hints, such as those from a pager, so the tracker sees which
        // fragment the user can see.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
