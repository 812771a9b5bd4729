/*
 * Lays out a horizontal row of equal-width stat cells, one per entry of a DataInfoEntity, each
 * showing two texts. When an entry has a target URL, a tap on its cell jumps there. setData reuses
 * existing children by index and inflates a cell only where none exists, so it can be called
 * repeatedly with fresh data. initView gives the row a background and list-compatible layout
 * params.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.apiEntity.DataInfoEntity;

import java.util.List;

public class UserDataInfoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserDataInfoView(Context context) {
        this(context, null);
    }

    public UserDataInfoView(Context context, DataInfoEntity dataInfoEntity) {
        super(context);
        initView();
        setData(dataInfoEntity);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.color.app_background);
        // AbsListView.LayoutParams is the type a ListView or GridView requires of its direct
        // children, so the row can sit in one at full width and wrapped height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public void setData(DataInfoEntity dataInfoEntity) {
        if (PatchProxy.proxy(new Object[]{dataInfoEntity}, this, changeQuickRedirect, false, 8107, new Class[]{DataInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity or a null list leaves the existing cells as they are.
        if (dataInfoEntity == null || dataInfoEntity.data == null) return;
        List<DataInfoEntity.DataEntity> result = dataInfoEntity.data;
        for (int i = 0, size = result.size(); i < size; i++) {
            final DataInfoEntity.DataEntity entity = result.get(i);
            // An existing child at this index is rebound instead of being inflated again.
            View view = getChildAt(i);
            if (view == null) {
                view = View.inflate(getContext(), R.layout.view_user_data_info_item, null);
                addView(view);
                // addView has already given the cell default layout params, which are copied here.
                // Weight 1 in this default-horizontal LinearLayout splits the width left after
                // content evenly, e.g. three cells each get a third of it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
                layoutParams.weight = 1;
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.data_info_height);
                view.setLayoutParams(layoutParams);
            }

            TextView descView = (TextView) view.findViewById(R.id.tv_desc);
            TextView numView = (TextView) view.findViewById(R.id.tv_num);

            descView.setText(entity.num);
            numView.setText(entity.desc);

            // Clickable cells get dark text. The else branch clears the listener, so a reused cell
            // that was clickable for earlier data stops reacting, and it greys both texts.
            if (!TextUtils.isEmpty(entity.target_url)) {
                view.setOnClickListener(v -> onItemClick(entity, v));
                descView.setTextColor(getResources().getColor(R.color.text_color_333333));
                numView.setTextColor(getResources().getColor(R.color.text_color_333333));
            } else {
                view.setOnClickListener(null);
                numView.setTextColor(getResources().getColor(R.color.text_color_999999));
                descView.setTextColor(getResources().getColor(R.color.text_color_666666));
            }
        }
    }

    /**
     * Being static, the listener lambda captures only the entry and not this view. The target URL
     * is handed to PluginWorkHelper.jump unchanged.
     */
    private static void onItemClick(DataInfoEntity.DataEntity entity, View v) {
        if (PatchProxy.proxy(new Object[]{entity, v}, null, changeQuickRedirect, true, 8108, new Class[]{DataInfoEntity.DataEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.jump(entity.target_url);
    }
}
