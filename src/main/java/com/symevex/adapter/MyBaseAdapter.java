/*
 * Base for list adapters backed by data, which subclasses set along with context; refersh swaps
 * the list's contents in place and redraws.
 */
package com.symevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView适配器基类
 *    子类设置context与data并实现getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected LayoutInflater mInflater;

    /**
     * 用新数据替换列表并刷新
     */
    public void refersh(List<T> list) {
        // Passing null still empties the list; data must already be set and mutable here.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
