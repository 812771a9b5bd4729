/*
 * Lists PhoneBookUserEntity rows with avatar, name, an address line, a nested key-value list and
 * call and transfer buttons. getView attaches a ViewHolder to each newly inflated view as its tag,
 * and bindItem fills that holder from the entity. The address line comes from getAddress scanning
 * the same desc entries that the nested KeyValueAdapter shows. The call button opens the purchase
 * detail unless phone binding is needed first, and the transfer button starts a call through
 * CallTransferManager.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.adapter.YmtBaseAdapter;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.common.entity.KeyValueEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.CircleImageView;
import com.cyrotec.app.ui.view.ExpandableHeightListView;

import java.util.List;

public class GuideCallPhoneUsersAdapter extends YmtBaseAdapter<PhoneBookUserEntity> {
    public static ChangeQuickRedirect patchRedirect;
    CallInfoEntity callInfo;

    public GuideCallPhoneUsersAdapter(List<PhoneBookUserEntity> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 7100, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // The holder is created only when a view is inflated. Recycled views keep their tagged
        // holder, so the child lookups run once per view.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_guide_call_phone_users, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final PhoneBookUserEntity entity = getItems().get(position);
        bindItem(entity, (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void bindItem(final PhoneBookUserEntity entity, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{entity, holder}, this, patchRedirect, false, 7101, new Class[]{PhoneBookUserEntity.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an avatar URL the default head is set, so a recycled row does not keep the
        // previous user's image.
        if (!TextUtils.isEmpty(entity.avatar)) {
            ImageLoader.getInstance().displayImage(entity.avatar, holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.hp_user_head);

        }

        holder.nameView.setText(entity.name);
        holder.descView.setText(getAddress(entity));

        // A null desc hides the nested list. A non-null list, even an empty one, shows it with a
        // new KeyValueAdapter on every bind.
        if (entity.desc != null) {
            holder.descList.setVisibility(View.VISIBLE);
            holder.descList.setAdapter(new KeyValueAdapter(entity.desc, getContext()));
        } else {
            holder.descList.setVisibility(View.GONE);

        }

        // New listeners are attached on each bind, so the buttons always act on the entity
        // currently shown in the row.
        holder.callButton.setOnClickListener(new CallButtonClickListener(this, entity));

        holder.transferButton.setOnClickListener(new TransferButtonClickListener(this, entity));
    }

    /**
     * Returns the value of the first desc entry whose key contains "地址" (address). For example,
     * keys ["Tel", "Shop 地址"] return the second entry's value. A null desc or no matching key
     * yields "".
     */
    private String getAddress(PhoneBookUserEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 7102, new Class[]{PhoneBookUserEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (entity.desc != null) {
            for (KeyValueEntity keyValueEntity : entity.desc) {
                if (keyValueEntity.getKey().contains("地址")) {
                    return keyValueEntity.getValue();
                }
            }
        }

        return "";
    }

    public void setCallInfo(CallInfoEntity callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Caches the row's child views, looked up once from the inflated layout.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView descView;
        private TextView callButton;
        private TextView transferButton;
        private ExpandableHeightListView descList;

        public ViewHolder(View convertView) {
            avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            descView = (TextView) convertView.findViewById(R.id.tv_desc);
            callButton = (TextView) convertView.findViewById(R.id.tv_call);
            transferButton = (TextView) convertView.findViewById(R.id.tv_transfer);
            descList = (ExpandableHeightListView) convertView.findViewById(R.id.lv_desc);
        }
    }

    /**
     * Opens the purchase detail page for the row's customer, with the "my_phone_book" source.
     */
    private static class CallButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final GuideCallPhoneUsersAdapter adapter;
        final PhoneBookUserEntity entity;

        CallButtonClickListener(GuideCallPhoneUsersAdapter adapter, PhoneBookUserEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7103, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);


            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/GuideCallPhoneUsersAdapter$1");

            // When needBindPhone returns true, the click stops here. The current activity is
            // passed so the binding flow has somewhere to appear.
            if (PhoneNumberManager.getInstance().needBindPhone("", BaseYMTApp.getApp().getCurrentActivity())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PluginWorkHelper.openPurchaseDetailFromPage(entity.customer_id, entity.name, "my_phone_book");

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Starts a call to the row's customer with the "user_guide" source.
     */
    private static class TransferButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final GuideCallPhoneUsersAdapter adapter;
        final PhoneBookUserEntity entity;

        TransferButtonClickListener(GuideCallPhoneUsersAdapter adapter, PhoneBookUserEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7104, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);


            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/GuideCallPhoneUsersAdapter$2");

            // The customer id is passed twice, once as a string and once as a number.
            CallTransferManager.getInstance().checkAndStartCall(adapter.getContext(), "user_guide", entity.customer_id + "", entity.customer_id);

            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
