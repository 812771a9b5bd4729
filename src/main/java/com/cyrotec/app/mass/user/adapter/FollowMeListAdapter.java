/*
 * Binds each FollowCustomerInfoEntity to a row showing name, remark, avatar or initial, tag views
 * and a follow-status button, and lets the user follow back a customer they do not yet follow.
 * getView fills the row and attaches listeners that hold that row's entity. Avatar and name taps
 * open the customer's card. A follow tap runs a chain: FollowButtonClickListener checks phone
 * binding and self-follow, shows a progress dialog and stores the request's Subscription on the
 * adapter. FollowResultCallback then unsubscribes it and posts FollowResultUiTask to the UI
 * thread, which dismisses the dialog and, on success, marks the entity followed and refreshes the
 * list. The context is cast to YmtComponentActivity and Activity along this chain, so the adapter
 * must be given such an activity.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.adapter.YmtBaseAdapter;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.apiEntity.TagGroupTypeId;
import com.cyrotec.app.business.config.view.BusCircleUserTypeTagView;
import com.cyrotec.app.business.config.view.UserTypeViewV5;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.cyrotec.app.utils.ViewHolderUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 谁关注了我
 */
public class FollowMeListAdapter extends YmtBaseAdapter<FollowCustomerInfoEntity> {
    /**
     * Static hook read by the PatchProxy.proxy guard at the top of the methods below. When the
     * guard reports isSupported, the method returns the patched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pending follow request started by FollowButtonClickListener, which FollowResultCallback
     * unsubscribes and nulls. It is a single field shared by all rows, so each new follow tap
     * replaces whatever it held.
     */
    Subscription subscription;

    public FollowMeListAdapter(List<FollowCustomerInfoEntity> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 7092, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Recycled rows arrive with convertView set and skip inflation, so every field below must
        // be reset on each call or it keeps the previous row's data.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_my_follow_me_user, null);
        }
        FirstNameImageView nameIv = (FirstNameImageView) ViewHolderUtil.getView(convertView, R.id.iv_name);
        CircleImageView avatarIv = (CircleImageView) ViewHolderUtil.getView(convertView, R.id.iv_avatar);
        TextView tv_name = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_name);
        TextView tv_relation = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_relation);
        TextView tv_remark = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_sub_title);
        BusCircleUserTypeTagView utt_tags_v5 = (BusCircleUserTypeTagView) ViewHolderUtil.getView(convertView, R.id.utt_tags_v5);
        UserTypeViewV5 utt_privilege_tags = (UserTypeViewV5) ViewHolderUtil.getView(convertView, R.id.utt_privilege_tags);
        final FollowCustomerInfoEntity entity = getItems().get(position);
        //证书标签
        ArrayList<TagGroupTypeId> tagGroupTypeIds_cert = new ArrayList<>();
        // Each certificate tag id becomes a TagGroupTypeId in group 1. For example, user_cert_tags
        // [3, 7] yields the pairs (1,3) and (1,7), which are handed to setInfo together.
        if (entity.user_cert_tags != null && entity.user_cert_tags.size() > 0) {
            for (int i = 0; i < entity.user_cert_tags.size(); i++) {
                TagGroupTypeId mTagGroupTypeId = new TagGroupTypeId();
                mTagGroupTypeId.group_id = 1;
                mTagGroupTypeId.type_id = entity.user_cert_tags.get(i);
                tagGroupTypeIds_cert.add(mTagGroupTypeId);
            }
        }
        if (tagGroupTypeIds_cert.size() > 0) {
            utt_tags_v5.setInfo(tagGroupTypeIds_cert, 1);
            utt_tags_v5.setVisibility(View.GONE);
        } else {
            utt_tags_v5.setVisibility(View.GONE);
        }
        //特权标签
        if (entity.user_privilege_tags != null && entity.user_privilege_tags.size() > 0) {
            // Only the first privilege tag is shown, passed to setInfo as its string form.
            utt_privilege_tags.setInfo(String.valueOf(entity.user_privilege_tags.get(0)), 5, 0);
            utt_privilege_tags.setVisibility(View.GONE);
        } else {
            utt_privilege_tags.setVisibility(View.GONE);
        }

        tv_name.setText(entity.client_name);
        // A null or empty remark writes an empty string, so a recycled row never keeps the
        // previous entity's remark.
        if (!TextUtils.isEmpty(entity.remark)) {
            tv_remark.setText(entity.remark);
        } else {
            tv_remark.setText("");
        }

        // With no avatar URL, nameIv draws from client_name. Otherwise the default head is set
        // first, so a recycled row does not show the old image while the new one loads into the
        // same nameIv.
        if (TextUtils.isEmpty(entity.client_avatar)) {
            nameIv.setFirstName(entity.client_name);
        } else {
            nameIv.setImageResource(R.drawable.hp_user_head);
            ImageLoadManager.loadImageWithDefault(convertView.getContext(), entity.client_avatar, nameIv);
        }

        // A customer id of 0 means there is no card to open, so both listeners are cleared;
        // without that, a recycled row would keep a listener pointing at another entity.
        if (entity.client_customer_id != 0) {
            avatarIv.setOnClickListener(new AvatarClickListener(this, entity));

            tv_name.setOnClickListener(new NameClickListener(this, entity));
        } else {
            avatarIv.setOnClickListener(null);
            tv_name.setOnClickListener(null);
        }

        // A relation of 1 renders the clickable "follow" button; any other value renders the plain
        // "followed" state with no listener. FollowResultUiTask sets 2 after a successful follow,
        // so the next bind takes the else branch.
        if (entity.relation == 1) {
            tv_relation.setText("关注");
            tv_relation.setTextColor(0xFFFE9925);
            Drawable drawable = context.getResources().getDrawable(R.drawable.order_detail_vip_none_level);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to the y32
            // dimension on both sides. The else branch uses the intrinsic-bounds call with zeros
            // to remove the icon from recycled rows.
            drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.y32), context.getResources().getDimensionPixelSize(R.dimen.y32));
            tv_relation.setCompoundDrawables(drawable, null, null, null);
            tv_relation.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_follow_from_me_list));
            tv_relation.setOnClickListener(new FollowButtonClickListener(this, entity));
        } else {
            tv_relation.setText("已关注");
            tv_relation.setTextColor(0xFF999999);
            tv_relation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_relation.setOnClickListener(null);
            tv_relation.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_followed_list));
        }

        return convertView;
    }

    /**
     * Opens the user card of the row's client_customer_id, passing the current page name as the
     * source. It is a static class that keeps the adapter and entity it was built with.
     */
    private static class AvatarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListAdapter adapter;
        final FollowCustomerInfoEntity entity;

        AvatarClickListener(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7093, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            // The instrumentation enter call is paired with onClickEventExit on the way out. The
            // patch guard returns before enter, so it needs no exit.
            NBSActionInstrumentation.onClickEventEnter(v, this);


            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$1");

            PluginWorkHelper.openUserCardWithSource(entity.client_customer_id, BaseYMTApp.getApp().getCurrentPageName());
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Does the same as AvatarClickListener for taps on the name text.
     */
    private static class NameClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListAdapter adapter;
        final FollowCustomerInfoEntity entity;

        NameClickListener(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7094, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);


            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$2");

            PluginWorkHelper.openUserCardWithSource(entity.client_customer_id, BaseYMTApp.getApp().getCurrentPageName());
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles the "follow" button. It returns early when the phone is unbound or the row is the
     * current user, and otherwise starts the follow request.
     */
    private static class FollowButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListAdapter adapter;
        final FollowCustomerInfoEntity entity;

        FollowButtonClickListener(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7095, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            NBSActionInstrumentation.onClickEventEnter(v, this);


            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$3");

            // The event is tracked before the checks, so it is counted even when a check blocks
            // the follow.
            StatServiceUtil.trackEvent("follow_list_add", "", "");
            // With no bound phone, the bind prompt is shown and nothing is requested.
            // onClickEventExit is called before each early return to keep the instrumentation pair
            // balanced.
            if (!PhoneNumberManager.getInstance().isPhoneBound()) {
                PhoneNumberManager.getInstance().showBindPhone("", adapter.context, false);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Comparing the logged-in customer id with the row's id stops a user from following
            // themselves.
            if (UserInfoManager.getInstance().getCustomerId() == entity.client_customer_id) {
                ToastUtil.show((CharSequence) "不能关注自己！");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            ((YmtComponentActivity) adapter.context).showProgressDialog();
            FollowResultCallback followWorkCallback = new FollowResultCallback(this);

            // The subscription is kept on the adapter so the callback can release it when the
            // result arrives.
            adapter.subscription = PluginWorkHelper.followCustomerWithUserName(entity.client_customer_id, "", "", followWorkCallback, "");

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the follow result, releases the stored subscription and hands the outcome to the UI
     * thread.
     */
    private static class FollowResultCallback extends SimpleEventCallback<Boolean> {
        public static ChangeQuickRedirect patchRedirect;
        final FollowButtonClickListener owner;

        FollowResultCallback(FollowButtonClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, patchRedirect, false, 7096, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unsubscribes only while the subscription is still active, then nulls the field. Any
            // Throwable is logged and swallowed, so the UI task below is still posted and the
            // dialog still closes.
            if (owner.adapter.subscription != null && !owner.adapter.subscription.isUnsubscribed()) {
                try {
                    owner.adapter.subscription.unsubscribe();
                    owner.adapter.subscription = null;
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$3$1");

                }
            }
            ((Activity) owner.adapter.context).runOnUiThread(new FollowResultUiTask(this, success));

        }
    }

    /**
     * Runs on the UI thread to close the progress dialog and report the outcome.
     */
    private static class FollowResultUiTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final FollowResultCallback owner;
        final Boolean success;

        FollowResultUiTask(FollowResultCallback owner, Boolean success) {
            this.owner = owner;
            this.success = success;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7097, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ((YmtComponentActivity) owner.owner.adapter.context).dismissProgressDialog();
            // On true, relation becomes 2 and notifyDataSetChanged makes getView redraw the row as
            // "followed". On false, only a failure toast is shown and relation stays 1, so the
            // button remains clickable for another try.
            if (success) {
                ToastUtil.show((CharSequence) "已加关注");
                owner.owner.entity.relation = 2;
                owner.owner.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show((CharSequence) "关注失败");
            }
        }
    }
}
