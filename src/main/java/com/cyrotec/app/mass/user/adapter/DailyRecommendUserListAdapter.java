/*
 * Binds a list of PhoneBookUserEntity records into recommendation rows, each with a name, recent
 * news, an avatar and a follow button, and handles taps on those rows. Every method first asks
 * PatchProxy whether a replacement is supported and, if so, returns that result instead of running
 * its own body. A follow tap shows a progress dialog and starts the follow request, keeping its
 * Subscription on the adapter. The result callback unsubscribes it and posts a task to the current
 * activity's UI thread, which dismisses the dialog, marks the entity as followed and swaps the
 * button icon. Item and avatar taps both record a stat event and open the same user card.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import rx.Subscription;

public class DailyRecommendUserListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; each nested listener
     * and task carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a Context for inflation and resource lookups, although the constructor takes an
     * Activity.
     */
    Context context;
    /**
     * Subscription of the latest follow request; the follow click listener writes it and the
     * result callback clears it.
     */
    Subscription subscription;
    private int primaryColor;
    private int secondaryColor;

    public DailyRecommendUserListAdapter(Activity context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
        this.context = context;
        // Both colors are resolved from resources once, at construction.
        primaryColor = context.getResources().getColor(R.color.app_magin);
        secondaryColor = context.getResources().getColor(R.color.textColorSecondary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // If a patch is supported, the proxy's result replaces the holder built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7083,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Inflating with a null parent drops the layout params of the XML root, so the next line
        // sets full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_recommend, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DailyRecommendViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 7084,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // Every item in dataList must be a PhoneBookUserEntity; any other type throws
        // ClassCastException here.
        PhoneBookUserEntity entity = (PhoneBookUserEntity) dataList.get(position);

        DailyRecommendViewHolder holder = (DailyRecommendViewHolder) viewHolder;
        holder.nameView.setText(entity.name);
        holder.recentNewsView.setText(entity.recent_news);
        // Any value other than 1 counts as not followed. Holders are recycled, so both branches
        // set the icon and the listener; clearing the listener stops a reused holder from keeping
        // the follow listener of an earlier row.
        if (entity.is_my_contact == 1) { // 1: 已经关注的用户的draw均不触发事件
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_contact_yes);
            holder.followButton.setImageDrawable(drawable);
            holder.followButton.setOnClickListener(null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_contact);
            holder.followButton.setImageDrawable(drawable);
            holder.followButton.setOnClickListener(new FollowButtonClickListener(this, entity, holder));
        }
        // The item and avatar listeners are rebuilt on every bind so that they point at the entity
        // for the current position.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, entity));
        // With no avatar URL, the view shows the first character of the name: "Li Na" gives "L". A
        // null or empty name gives an empty string.
        if (TextUtils.isEmpty(entity.avatar)) {
            holder.avatarView.setFirstName(entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "");
        } else {
            // On a load error, the lambda falls back to the same first-character display, using
            // the holder and entity captured at bind time.
            ImageLoadManager.loadImageWithDefault(context, entity.avatar, holder.avatarView).onError((Throwable throwable) -> {
                DailyRecommendUserListAdapter.showFirstNameFallback(holder, entity, throwable);
            });
        }
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, entity));
    }

    /**
     * Applies the same first-character rule as the empty-avatar branch of onBindItemViewHolder.
     */
    private static void showFirstNameFallback(DailyRecommendViewHolder holder, PhoneBookUserEntity entity, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{holder, entity, throwable}, null, changeQuickRedirect, true, 7085,
                new Class[]{DailyRecommendViewHolder.class, PhoneBookUserEntity.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        String firstName = entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "";
        holder.avatarView.setFirstName(firstName);
    }


    /**
     * Looks up the row's child views by id once per inflated row. FollowResultUiTask reaches
     * followButton after a follow completes.
     */
    class DailyRecommendViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView recentNewsView;
        ImageView followButton;
        public LinearLayout itemLayout;
        public FirstNameImageView avatarView;

        public DailyRecommendViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            recentNewsView = (TextView) view.findViewById(R.id.tv_recent_news);
            followButton = (ImageView) view.findViewById(R.id.iv_follow);
            avatarView = (FirstNameImageView) view.findViewById(R.id.iv_avatar);
        }

    }

    // 点击关注
    private static class FollowButtonClickListener implements View.OnClickListener {
        /**
         * Holds the adapter, the entity and the holder so that the callback chain can reach the
         * subscription field, mark the entity and update the button.
         */
        final com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter adapter;
        final PhoneBookUserEntity entity;
        final com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter.DailyRecommendViewHolder holder;
        public static ChangeQuickRedirect changeQuickRedirect;

        FollowButtonClickListener(com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity, com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter.DailyRecommendViewHolder holder) {
            super();
            this.adapter = adapter;
            this.entity = entity;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7086, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The instrumentation enter and exit calls bracket the click body; the exit call is
            // skipped if the body throws.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$1");
            // The progress dialog opened here is dismissed only in FollowResultUiTask.run, on both
            // success and failure.
            DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
            // The returned Subscription is stored on the adapter so that FollowResultCallback can
            // unsubscribe it once the result arrives.
            adapter.subscription = PluginWorkHelper.followCustomer(entity.customer_id, entity.name, new FollowResultCallback(this), "");
            NBSActionInstrumentation.onClickEventExit();
        }


    }

    /**
     * Receives the follow outcome and hands the UI work to the current activity's UI thread.
     */
    private static class FollowResultCallback extends SimpleEventCallback<Boolean> {
        final FollowButtonClickListener clickHandler;
        public static ChangeQuickRedirect changeQuickRedirect;

        FollowResultCallback(FollowButtonClickListener clickHandler) {
            super();
            this.clickHandler = clickHandler;
        }

        @Override
        public void onResult(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 7087, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Any throw here, for example from a null subscription, is logged, and the UI
                // update below still runs.
                clickHandler.adapter.subscription.unsubscribe();
                clickHandler.adapter.subscription = null;
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$1$1");
            }

            // With no current activity, the UI task is not posted, so the dialog dismissal and the
            // button update are both skipped.
            if (BaseYMTApp.getApp().getCurrentActivity() != null) {
                BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(new FollowResultUiTask(this, success));
            }
        }
    }

    // 关注结果回到主线程后更新按钮并提示
    private static class FollowResultUiTask implements Runnable {
        /**
         * Keeps the callback, to reach the click handler's adapter, entity and holder, and the
         * Boolean outcome.
         */
        final FollowResultCallback callback;
        final Boolean success;
        public static ChangeQuickRedirect changeQuickRedirect;

        FollowResultUiTask(FollowResultCallback callback, Boolean success) {
            super();
            this.callback = callback;
            this.success = success;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The dialog is dismissed before branching, so both outcomes close the dialog that the
            // follow click opened.
            DialogHelper.dismissProgressDialog();
            // Unboxing a null outcome would throw here.
            if (success) {
                // Setting the flag to 1 makes later binds of this entity take the followed branch
                // in onBindItemViewHolder.
                callback.clickHandler.entity.is_my_contact = 1;
                Drawable drawable = callback.clickHandler.adapter.context.getResources().getDrawable(R.drawable.ic_contact_yes);
                callback.clickHandler.holder.followButton.setImageDrawable(drawable);
                // Removing the listener stops repeat follow requests from this button.
                callback.clickHandler.holder.followButton.setOnClickListener(null);
                ToastUtil.show((CharSequence) "关注成功");
            } else {
                ToastUtil.show((CharSequence) "关注失败");
            }

        }
    }

    /**
     * Logs a "whole_item" stat event, then opens the user card for the tapped row's customer_id.
     */
    private static class ItemClickListener implements View.OnClickListener {
        final DailyRecommendUserListAdapter adapter;
        final PhoneBookUserEntity entity;
        public static ChangeQuickRedirect changeQuickRedirect;

        ItemClickListener(DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7089, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$2");
            StatServiceUtil.trackEvent("daily_recommend_users", "item_click", "whole_item", "", "");
            PluginWorkHelper.openUserCard(entity.customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Does the same as ItemClickListener; only the stat label "user_avatar" differs, so the two
     * tap targets can be told apart in stats.
     */
    private static class AvatarClickListener implements View.OnClickListener {
        final DailyRecommendUserListAdapter adapter;
        final PhoneBookUserEntity entity;
        public static ChangeQuickRedirect changeQuickRedirect;

        AvatarClickListener(DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7090, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$3");
            StatServiceUtil.trackEvent("daily_recommend_users", "item_click", "user_avatar", "", "");
            PluginWorkHelper.openUserCard(entity.customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
