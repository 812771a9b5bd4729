/*
 * Shows each YmtTagEntity as an item_tag row whose text is the tag's full name prefixed with "#",
 * reusing convertView when one is given. It also stores a selected position for callers, starting
 * at 0; getView does not read it.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.adapter.YmtBaseAdapter;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;
import com.cyrotec.app.utils.ViewHolderUtil;

import java.util.List;

public class DynamicTagListAdapter extends YmtBaseAdapter<YmtTagEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at 0, so the first tag counts as selected before any setter call; setSelectedPosition
     * accepts any int without a range check.
     */
    private int selectedPosition = 0;

    public DynamicTagListAdapter(List<YmtTagEntity> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7091,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled row is reused as it is; only a fresh row is inflated, and it is inflated
        // without a parent.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_tag, null);
        }

        TextView nameTextView = (TextView) ViewHolderUtil.getView(convertView,
                R.id.tv_tag_name);
        YmtTagEntity tagEntity = getItems().get(position);
        // A tag whose full name is "Fruit" shows as "#Fruit".
        nameTextView.setText("#"+tagEntity.getNameFull());

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
