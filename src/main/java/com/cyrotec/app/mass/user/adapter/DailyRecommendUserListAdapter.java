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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.ui.view.FirstNameImageView;

import rx.Subscription;

/**
 * Lists recommended users. Each row shows a name, recent news, a follow button and an avatar, and
 * the row, avatar and follow button each get their own click handler.
 */
public class DailyRecommendUserListAdapter extends BaseRecyclerViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    Subscription subscription;
    private int primaryColor;
    private int secondaryColor;

    public DailyRecommendUserListAdapter(Activity context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
        this.context = context;
        primaryColor = context.getResources().getColor(R.color.app_magin);
        secondaryColor = context.getResources().getColor(R.color.textColorSecondary);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // When a patch handles this method, its view holder is returned and the inflation below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7083,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Inflating with no parent drops the root layout params from the XML, so the next line
        // sets full width and wrap-content height by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_recommend, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DailyRecommendViewHolder holder = new DailyRecommendViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder2, int position) {
        if (PatchProxy.proxy(new Object[]{holder2, new Integer(position)}, this, changeQuickRedirect, false, 7084,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // Every dataList entry must be a PhoneBookUserEntity, or this cast throws.
        PhoneBookUserEntity entity = (PhoneBookUserEntity) dataList.get(position);

        DailyRecommendViewHolder holder = (DailyRecommendViewHolder) holder2;
        holder.nameView.setText(entity.name);
        holder.recentNewsView.setText(entity.recent_news);
        // Only the value 1 counts as already followed. The listener is cleared because a recycled
        // holder may still carry the previous row's follow handler.
        if (entity.is_my_contact == 1) { // 1: 已经关注的用户的draw均不触发事件
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_contact_yes);
            holder.followButton.setImageDrawable(drawable);
            holder.followButton.setOnClickListener(null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_contact);
            holder.followButton.setImageDrawable(drawable);
            // The handler keeps this holder so that a successful follow can update this row's
            // button directly.
            holder.followButton.setOnClickListener(new DailyRecommendUserListAdapter$1(this, entity, holder));
        }
        holder.itemLayout.setOnClickListener(new DailyRecommendUserListAdapter$2(this, entity));
        // With no avatar URL, the first character of the name is shown instead, so "Li" shows "L".
        // A null or empty name gives an empty string.
        if (TextUtils.isEmpty(entity.avatar)) {
            holder.avatarView.setFirstName(entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "");
        } else {
            // If the image fails to load, the row falls back to the same first-character display.
            ImageLoadManager.loadImageWithDefault(context, entity.avatar, holder.avatarView).onError((Throwable throwable1) -> {
                DailyRecommendUserListAdapter.showFirstNameFallback(holder, entity, throwable1);
            });
        }
        holder.avatarView.setOnClickListener(new DailyRecommendUserListAdapter$3(this, entity));
    }

    /**
     * Uses the same first-character rule as the empty-avatar branch in bind. The holder and entity
     * are passed in explicitly from the load-error lambda.
     */
    private static void showFirstNameFallback(DailyRecommendViewHolder holder, PhoneBookUserEntity entity, Throwable throwable1) {
        if (PatchProxy.proxy(new Object[]{holder, entity, throwable1}, null, changeQuickRedirect, true, 7085,
                new Class[]{DailyRecommendViewHolder.class, PhoneBookUserEntity.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        String firstName = entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "";
        holder.avatarView.setFirstName(firstName);
    }


    /**
     * Looks up the row's child views by id once per inflated row.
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
}
