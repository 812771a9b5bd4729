/*
 * RecyclerView adapter that shows NewsInteractEntity items. It maps each entity's type string to a
 * numeric view type, builds a matching row view, and fills it on bind. Every row is an
 * AdvertFrameLayout wrapping one child view tagged "child": a date-time view, a single-interaction
 * view or a multiple-interaction view. getCustomItemViewType, onCreateItemViewHolder and
 * onBindItemViewHolder must agree on the same type-to-view mapping, because binding casts the
 * tagged child according to the entity's type string.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.view.AdvertFrameLayout;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.mass.user.view.NewsDateTimeItemView;
import com.cyrotec.app.mass.user.view.NewsInteractMultipleView;
import com.cyrotec.app.mass.user.view.NewsInteractSingleView;

public class NewsCenterAdapter extends BaseRecyclerViewAdapter {
    /**
     * Type strings are compared against NewsInteractEntity.type. Text uses the date-time view,
     * call and both single kinds share the single view, and both multiple kinds share the multiple
     * view.
     */
    public static String TYPE_CALL = "call";
    public static String TYPE_COLLECTED_MULTIPLE = "collected_multiple";
    public static String TYPE_COLLECTED_SINGLE = "collected_single";
    public static String TYPE_DYNAMIC_MULTIPLE = "dynamic_multiple_interaction";
    public static String TYPE_DYNAMIC_SINGLE = "dynamic_single_interaction";
    public static String TYPE_TEXT = "text";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type numbers returned by getCustomItemViewType; 0 is returned for any unknown type
     * string and has no field.
     */
    private int callViewType = 105;
    private int collectedMultipleViewType = 103;
    private int collectedSingleViewType = 104;
    private int dateTimeViewType = 100;
    private int dynamicMultipleViewType = 102;
    private int dynamicSingleViewType = 101;

    @Override
    public int getItemTypeCount() {
        // One count per named view-type field; keep it in step when a type is added.
        return 6;
    }

    public NewsCenterAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        super(context, linearLayoutManager);
    }

    @Override
    public int getCustomItemViewType(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7191, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (!result.isSupported) {
            NewsInteractEntity newsInteractEntity = (NewsInteractEntity) this.dataList.get(i);
            // Example: type "call" maps to 105 and "collected_single" to 104. An unrecognised or
            // null type matches no equals check and yields 0.
            return TYPE_TEXT.equals(newsInteractEntity.type) ? this.dateTimeViewType : TYPE_DYNAMIC_SINGLE.equals(newsInteractEntity.type) ? this.dynamicSingleViewType : TYPE_DYNAMIC_MULTIPLE.equals(newsInteractEntity.type) ? this.dynamicMultipleViewType : TYPE_COLLECTED_MULTIPLE.equals(newsInteractEntity.type) ? this.collectedMultipleViewType : TYPE_COLLECTED_SINGLE.equals(newsInteractEntity.type) ? this.collectedSingleViewType : TYPE_CALL.equals(newsInteractEntity.type) ? this.callViewType : 0;
        }
        return (Integer) result.result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 7192, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (!result.isSupported) {
            AdvertFrameLayout advertFrameLayout = new AdvertFrameLayout(this.context);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so each row fills the
            // list width and sizes to its content.
            advertFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            // View type 0 matches no branch, so such a row is an empty frame with no tagged child.
            if (i == this.dateTimeViewType) {
                NewsDateTimeItemView newsDateTimeItemView = new NewsDateTimeItemView(this.context);
                // The "child" tag is how onBindItemViewHolder finds this view again.
                newsDateTimeItemView.setTag("child");
                advertFrameLayout.addView(newsDateTimeItemView);
            } else if (i == this.dynamicSingleViewType || i == this.callViewType || i == this.collectedSingleViewType) {
                NewsInteractSingleView newsInteractSingleView = new NewsInteractSingleView(this.context);
                newsInteractSingleView.setTag("child");
                advertFrameLayout.addView(newsInteractSingleView);
            } else if (i == this.collectedMultipleViewType || i == this.dynamicMultipleViewType) {
                NewsInteractMultipleView newsInteractMultipleView = new NewsInteractMultipleView(this.context);
                newsInteractMultipleView.setTag("child");
                advertFrameLayout.addView(newsInteractMultipleView);
            }
            return new MyViewHolder(advertFrameLayout);
        }
        return (RecyclerView.ViewHolder) result.result;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 7193, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            NewsInteractEntity newsInteractEntity = (NewsInteractEntity) this.dataList.get(i);
            ((AdvertFrameLayout) viewHolder.itemView).setData(newsInteractEntity, 1001);
            View findViewWithTag = viewHolder.itemView.findViewWithTag("child");
            // A null result means the row was built without a child view, so only the frame is
            // bound.
            if (findViewWithTag != null) {
                // The cast is chosen by the type string, so it relies on the same mapping used at
                // creation; a mismatch would throw ClassCastException.
                if (TYPE_TEXT.equals(newsInteractEntity.type)) {
                    ((NewsDateTimeItemView) findViewWithTag).setUpView(newsInteractEntity);
                } else if (TYPE_DYNAMIC_SINGLE.equals(newsInteractEntity.type) || TYPE_CALL.equals(newsInteractEntity.type) || TYPE_COLLECTED_SINGLE.equals(newsInteractEntity.type)) {
                    ((NewsInteractSingleView) findViewWithTag).setUpView(newsInteractEntity);
                } else if (TYPE_COLLECTED_MULTIPLE.equals(newsInteractEntity.type) || TYPE_DYNAMIC_MULTIPLE.equals(newsInteractEntity.type)) {
                    ((NewsInteractMultipleView) findViewWithTag).setUpView(newsInteractEntity);
                }
            }
        }
    }

    /**
     * Bare holder that only wraps the row view; binding reaches the content through the "child"
     * tag instead of stored fields.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
