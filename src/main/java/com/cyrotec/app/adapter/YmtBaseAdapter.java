package com.cyrotec.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items. The list is kept by reference, so a caller that changes it
 * then calls notifyDataSetChanged.
 */
public abstract class YmtBaseAdapter<T> extends BaseAdapter {
    public Context context;
    private List<T> items;

    public YmtBaseAdapter(List<T> items, Context context) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
