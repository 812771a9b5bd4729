/*
 * Lists points of interest from a location search, each row showing a PoiInfo's name and address.
 * A tap on a row posts its index on RxEvents under selectedSearchLocation, and whatever subscribes
 * to that event acts on the choice. bindItem decides from which fields are empty whether a row
 * shows both lines, one line, or nothing.
 */
package com.cyrotec.app.mass.tools.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.utils.RecyclerViewHolderUtil;

public class LocationPoiAdapter extends CommonRecyclerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int selectedPosition;//当前选中的位置

    public LocationPoiAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int registerDataObserver() {
        // Returns the layout id used for every row.
        return R.layout.item_location_select;
    }

    @Override
    public void bindItem(RecyclerViewHolderUtil holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5673, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5673, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.poi_item);
        TextView name = (TextView) holder.getView(R.id.poi_name);
        TextView address = (TextView) holder.getView(R.id.poi_address);
        PoiInfo info = (PoiInfo) getItem(position);
        // Visibilities are reset first because a row can still carry GONE from an earlier bind.
        layout.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);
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
        // The lambda captures the position at bind time; a later rebind replaces it with the row's
        // new position.
        layout.setOnClickListener(v -> {
            onLocationSelected(position, v);
        });
    }

    /**
     * A static method that touches no adapter state, which is why its PatchProxy check passes null
     * as the instance and true for the static flag.
     */
    private static void onLocationSelected(int position, View v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), v}, null, changeQuickRedirect, true, 5674, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), v}, null, changeQuickRedirect, true, 5674, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        RxEvents.getInstance().post("selectedSearchLocation", position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
