/*
 * Lists points of interest for picking a location, each row carrying a radio button that marks the
 * chosen one. bindItem fills a row from a PoiInfo. A tap goes to onPoiSelected, which records the
 * index, posts it on RxEvents under selected_poi_position and rebinds all rows so that only that
 * row is checked. setSelectedPosition moves the mark without rebinding, and setDataList replaces
 * the rows and toggles the empty view.
 */
package com.cyrotec.app.mass.tools.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.utils.RecyclerViewHolderUtil;

import java.util.List;

public class ChatLocationPoiAdapter extends CommonRecyclerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, so the first row is checked before any tap or setSelectedPosition call.
     */
    private int selectedPosition;//当前选中的位置

    public ChatLocationPoiAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int registerDataObserver() {
        // Returns the layout id used for every row.
        return R.layout.item_chat_location;
    }

    @Override
    public void bindItem(RecyclerViewHolderUtil holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5670, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5670, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.poi_item);
        TextView name = (TextView) holder.getView(R.id.poi_name);
        TextView address = (TextView) holder.getView(R.id.poi_address);
        RadioButton selected = (RadioButton) holder.getView(R.id.checked);
        PoiInfo info = (PoiInfo) getItem(position);
        // Visibilities are reset first because a row can still carry GONE from an earlier bind.
        layout.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);
        // Row 0 never shows its address line: no later branch makes it visible again, so even with
        // both fields set, row 0 shows only the name.
        if (position == 0) address.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.address)) {
            name.setText(info.name);
            address.setText(info.address);
        } else if (TextUtils.isEmpty(info.name) && TextUtils.isEmpty(info.address)) {
            layout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(info.address)) {
            address.setVisibility(View.GONE);
            name.setText(info.name);
        } else if (TextUtils.isEmpty(info.name)) {
            address.setVisibility(View.GONE);
            name.setText(info.address);
        }
        layout.setOnClickListener(v -> {
            onPoiSelected(position, v);
        });
        // The checked state is recomputed on every bind, so the rebind after onPoiSelected
        // unchecks the row chosen before.
        selected.setChecked(position == selectedPosition);
    }

    private void onPoiSelected(int position, View v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 5672, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 5672, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        // Example: with row 0 selected, tapping row 3 sets selectedPosition to 3, posts 3, and the
        // rebind checks row 3 and unchecks row 0.
        selectedPosition = position;
        RxEvents.getInstance().post("selected_poi_position", position);
        notifyDataSetChanged();
    }

    /**
     * No rebind happens here, so rows already on screen keep their old check until they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void setDataList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5671, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 5671, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list leaves the current rows and the empty view untouched. An empty list clears
        // the rows and, if an empty view is set, shows it.
        if (list != null) {
            this.dataList.clear();
            this.dataList.addAll(list);
            notifyDataSetChanged();
            if (emptyView != null) {
                if (dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
