/*
 * A RecyclerView adapter base that wraps a subclass's data rows with built-in rows: extra views
 * first, then data rows, then an optional bottom view and a loading footer. When the data list is
 * empty it shows the extra views, or the bottom view followed by the empty view. getItemCount and
 * getItemViewType must agree on this layout, and each built-in row is given a DefaultViewHolder,
 * so onBindViewHolder can pass only data rows to the subclass. A data observer registered in the
 * constructor hides the footer after each full data change, using the LinearLayoutManager. Most
 * public methods first ask PatchProxy, and when it reports the call as supported they return its
 * result instead of running their own body.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 recycler view adapter
 * 使用方法：
 * 1. 在 layout xml改成使用RecyclerView
 * 2. 自定义一个adapter 继承自BaseRecyclerViewAdapter
 * 3. 自定义ViewHolder继承自RecyclerView.ViewHolder
 * 4. 实现onCreateItemViewHolder() 创建视图，返回CustomViewHolder
 * 5. 实现onBindItemViewHolder() 对视图进行初始化
 */
public abstract class BaseRecyclerViewAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static hook that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built-in row types are negative so that they cannot clash with TYPE_NORMAL or with
     * non-negative custom types from getCustomItemViewType.
     */
    protected static final int TYPE_NORMAL = 0;
    private static final int TYPE_EXTRA_VIEW = -3;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_BOTTOM = -4;


    /**
     * Holds the subclass's data, stored by reference in setDataList; a null argument is replaced
     * by a new empty list, so this is never null.
     */
    protected List dataList = new ArrayList();
    /**
     * Views shown above the data rows, in insertion order; addExtraView skips duplicates.
     */
    protected ArrayList<View> extraViews = new ArrayList<>();
    protected Context context;
    protected View footerView;
    protected View emptyView;
    protected View bottomView;
    /**
     * Running index used by onCreateViewHolder to hand out the next extra view each time it
     * creates an extra-view holder.
     */
    private int extraViewIndex;

    /**
     * Starts true, so the footer row is counted as soon as the data list becomes non-empty.
     */
    protected boolean showFooter = true;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7077, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            try {
                LogUtil.e("onChanged() itemCount:" + getItemCount() + " mLayoutManager " + layoutManager.findLastVisibleItemPosition() + " " + layoutManager.findLastCompletelyVisibleItemPosition());
                // After a full change, the footer is hidden when the item count reaches past the
                // last completely visible position. With 10 items and position 9 last completely
                // visible, 10 >= 10, so the footer is removed. Exceptions from the layout manager
                // are logged and swallowed.
                if (getItemCount() >= layoutManager.findLastCompletelyVisibleItemPosition() + 1) {
                    setShowFooter(false);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/BaseRecyclerViewAdapter$1");
                e.printStackTrace();
            }
        }
    };

    public BaseRecyclerViewAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
        // The observer stays attached until the owner calls unregisterObserver.
        registerObserver();
    }

    private void registerObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerAdapterDataObserver(dataObserver);
    }

    public void unregisterObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterAdapterDataObserver(dataObserver);
    }

    public void setDataList(List users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 7067, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (users == null) {
            dataList = new ArrayList();
        } else {
            dataList = users;
        }
        // Besides redrawing, notifyDataSetChanged runs dataObserver.onChanged, which may hide the
        // footer.
        notifyDataSetChanged();
        if (emptyView != null) {
            if (dataList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addExtraView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!extraViews.contains(view)) {
            extraViews.add(view);
        }
        notifyDataSetChanged();
        if (emptyView != null) {
            if (dataList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public <T> T getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7069, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // The index is a data index, not an adapter position. It is the value onBindItemViewHolder
        // receives, after the extra-view offset is removed. The cast to the caller's T is
        // unchecked.
        return (T) dataList.get(i);
    }

    /**
     * The empty view starts hidden. setDataList and addExtraView show it while dataList is empty.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }


    public void setShowFooter(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7070, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both positions are read before showFooter is updated. On show, the old count is where
        // the new footer row appears. On hide, count minus one is the footer row that is being
        // removed.
        if (!showFooter && show) {
            notifyItemInserted(getItemCount());
        }

        if (showFooter && !show) {
            notifyItemRemoved(getItemCount() - 1);
        }
        showFooter = show;
    }

    @Override
    public int getItemCount() {
        int i = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int dataSize = dataList.size();
        // With 3 data items, 1 extra view, footer shown and a bottom view set, the count is 3 + 1
        // + 1 + 1 = 6.
        if (dataSize > 0) {
            int footerViewCount = showFooter ? 1 : 0;
            int bottomViewCount = bottomView == null ? 0 : 1;
            return dataSize + extraViews.size() + footerViewCount + bottomViewCount;
        } else {
            // With no data, the footer is never counted. With no extra views, an empty view and a
            // bottom view, the count is 0 + 1 + 1 = 2.
            int emptyViewCount = emptyView == null ? 0 : 1;
            if (bottomView != null) {
                i = 1;
            }
            return extraViews.size() + emptyViewCount + i;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7072, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (dataList.size() == 0) {
            // With no data and at least one extra view, every position is an extra view. With only
            // a bottom view, position 0 is the bottom view and any later position is the empty
            // view.
            if (bottomView == null && extraViews.size() == 0)
                return TYPE_EMPTY;
            else {
                if (extraViews.size() > 0)
                    return TYPE_EXTRA_VIEW;
                if (position > 0)
                    return TYPE_EMPTY;
                return TYPE_BOTTOM;
            }
        }

        // Continuing the 6-row example: position 5 is the footer, position 4 is the bottom view (4
        // + 1 + 1 == 6), position 0 is the extra view, and positions 1 to 3 are data rows.
        if (showFooter && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        if (bottomView != null && position + 1 + (showFooter ? 1 : 0) == getItemCount()) {
            return TYPE_BOTTOM;
        }
        if (extraViews.size() > 0 && position < extraViews.size()) {
            return TYPE_EXTRA_VIEW;
        }
        if (getItemTypeCount() > 1) {
            // Custom types are looked up by data index, so with one extra view, adapter position 2
            // asks for index 1.
            return getCustomItemViewType(position - extraViews.size());
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7073, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        if (viewType == TYPE_FOOTER) {
            // Inflating with a null parent drops the layout's root parameters, so full-width,
            // wrap-height parameters are set in code. The footer is inflated again for each footer
            // holder, and the field is overwritten.
            footerView = LayoutInflater.from(context).inflate(R.layout.recycler_view_footer, null);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(footerView);
        } else if (viewType == TYPE_EXTRA_VIEW) {
            // Extra views are handed out in list order, one per created holder, based on
            // extraViewIndex.
            int curPos = extraViewIndex;
            extraViewIndex++;
            extraViews.get(curPos).setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(extraViews.get(curPos));
        } else if (viewType == TYPE_EMPTY) {
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Visibility is left as setEmptyView, setDataList or addExtraView set it.
            return new DefaultViewHolder(emptyView);
        } else if (viewType == TYPE_BOTTOM) {
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(bottomView);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    public abstract V onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7074, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!(holder instanceof DefaultViewHolder)) {
            // Built-in rows need no binding. Data rows receive the position minus the number of
            // extra views; with 2 extra views, position 5 binds data index 3.
            onBindItemViewHolder((V) holder, position - extraViews.size());
        }
    }


    public abstract void onBindItemViewHolder(V holder, int position);

    //use it when have more than one view type
    public int getItemTypeCount() {
        return 1;//get how many types
    }

    //get view type when have more than one view type
    public int getCustomItemViewType(int position) {
        return 0;
    }


    /**
     * 列表的布局管理器，数据变化时用于判断最后可见位置
     */
    LinearLayoutManager layoutManager;

    /**
     * Replaces the manager that dataObserver reads on each full change.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Marks built-in rows so that onBindViewHolder skips them; a subclass holder must not be of
     * this type, or its binding is skipped.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void removeExtraView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7075, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (extraViews != null) {
            // No notify call is made here, so the caller has to notify the adapter before the item
            // count change reaches the RecyclerView.
            extraViews.remove(view);
        }
    }

    public void setFooterView(View footerView) {
        if (PatchProxy.proxy(new Object[]{footerView}, this, changeQuickRedirect, false, 7076, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.footerView = footerView;
        // Only the field and a redraw are affected; the next footer holder created replaces this
        // field with a newly inflated view.
        notifyDataSetChanged();
    }
}
