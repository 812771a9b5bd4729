/*
 * Shows each KeyValueEntity as one row, with the key followed by ": " and the value beside it.
 * GuideCallPhoneUsersAdapter uses it for a user's desc entries.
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
import com.cyrotec.app.business.common.entity.KeyValueEntity;
import com.cyrotec.app.utils.ViewHolderUtil;

import java.util.List;

public class KeyValueAdapter extends YmtBaseAdapter<KeyValueEntity> {
    public static ChangeQuickRedirect patchRedirect;

    public KeyValueAdapter(List<KeyValueEntity> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 7105, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Only inflates when there is no recycled view; both text views are overwritten on every
        // call, so reuse shows no stale text.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_key_value, null);
        }

        TextView keyView = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_key);
        TextView valueView = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_value);

        KeyValueEntity entity = getItems().get(position);
        // A key "Tel" with value "123" shows "Tel: " in the key view and "123" in the value view.
        keyView.setText(entity.getKey() + ": ");
        valueView.setText(entity.getValue());

        return convertView;
    }
}
