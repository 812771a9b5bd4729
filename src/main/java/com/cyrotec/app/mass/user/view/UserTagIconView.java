/*
 * Shows a horizontal strip of tag items, each an icon and a title looked up by id from
 * YmtTagsConfigManager. Every constructor sets horizontal orientation through initAttributes.
 * setTag(int[]) rebuilds the strip from a list of ids, and createTagView inflates and fills one
 * item per resolved tag.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;

public class UserTagIconView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserTagIconView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public UserTagIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public UserTagIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 8112, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
    }

    /**
     * Overloads View.setTag(Object) rather than overriding it. Only calls whose argument is
     * statically int[] land here; an int[] passed as Object goes to View's tag storage.
     */
    public void setTag(int[] tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 8113, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Null keeps the current items. Any non-null array, even an empty one, clears the strip
        // first, so an empty array leaves it blank.
        if (tag == null) {
            return;
        }
        removeAllViews();
        for (int id : tag) {
            // Ids the config doesn't know return null and are skipped; the others are added in
            // array order. For example, {3, 99, 5} with 99 unknown yields two items.
            YmtTagEntity ymtTagEntity = YmtTagsConfigManager.getInstance().getTag(1, id);
            if (ymtTagEntity != null) {
                addView(createTagView(ymtTagEntity));
            }
        }
    }

    private View createTagView(YmtTagEntity ymtTagEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTagEntity}, this, changeQuickRedirect, false, 8114, new Class[]{YmtTagEntity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the XML root's layout_ attributes are dropped and addView
        // gives the item this LinearLayout's default params.
        View view = inflate(getContext(), R.layout.view_user_tag_icon_item, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);

        titleView.setText(ymtTagEntity.title);
        ImageLoadManager.loadSvgImage(getContext(), ymtTagEntity.big_icon, iconView);
        return view;
    }
}
