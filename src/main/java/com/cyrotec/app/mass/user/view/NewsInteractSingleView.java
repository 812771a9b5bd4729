package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.adapter.NewsCenterAdapter;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.ui.view.FirstNameImageView;

import rx.Subscription;

/**
 * One row of the news interaction list for one customer: avatar, name, description, and, by entry
 * type, a call button, a follow button or a content image or text. Each setUpView resets every
 * optional widget first, so the same row can be bound again.
 */
public class NewsInteractSingleView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView descView;
    TextView nameView;
    FirstNameImageView avatarView;
    ImageView iconView;
    TextView callView;
    TextView contentView;
    TextView followView;
    ImageView contentImageView;
    /**
     * The pending follow request. The follow callback unsubscribes it and sets it to null when the
     * result comes back. A second follow click replaces it.
     */
    Subscription subscription;

    public NewsInteractSingleView(Context context) {
        super(context);
        initView();
    }

    public NewsInteractSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the child views are cached before any setUpView runs.
     */
    private void initView() {
        // When a patch is installed for this method, PatchProxy runs it and the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_news_interact_single, this);
        avatarView = (FirstNameImageView) findViewById(R.id.iv_interact_avatar);
        iconView = (ImageView) findViewById(R.id.iv_interact_icon);
        nameView = (TextView) findViewById(R.id.tv_interact_name);
        descView = (TextView) findViewById(R.id.tv_desc);
        contentView = (TextView) findViewById(R.id.tv_content);
        callView = (TextView) findViewById(R.id.tv_interact_call);
        followView = (TextView) findViewById(R.id.tv_interact_follow);
        contentImageView = (ImageView) findViewById(R.id.iv_comment_content_image);
    }

    /**
     * Binds one interaction entry. customers is read without a null check, so it must not be null.
     * An empty list hides the whole row.
     */
    public void setUpView(NewsInteractEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7978, new Class[]{NewsInteractEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears state left by an earlier binding, so only the branch below turns on what applies.
        // INVISIBLE keeps the image's space in the layout, while GONE removes the text.
        contentImageView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.GONE);
        callView.setVisibility(GONE);
        followView.setVisibility(GONE);
        setOnClickListener(null);
        nameView.setOnClickListener(null);
        nameView.setClickable(false);

        iconView.setVisibility(GONE);
        if (!TextUtils.isEmpty(entity.icon)) {
            ImageLoadManager.loadSvgImage(getContext(), entity.icon, iconView);
            iconView.setVisibility(VISIBLE);
        }


        if (!TextUtils.isEmpty(entity.desc)) {
            descView.setText(entity.desc);
        } else {
            // Set to empty so the row does not keep the previous entry's description.
            descView.setText("");
        }

        // TYPE_CALL shows the call button. TYPE_COLLECTED_SINGLE shows the follow button. Any
        // other type shows content.
        if (NewsCenterAdapter.TYPE_CALL.equals(entity.type)) {
            callView.setVisibility(View.VISIBLE);
            callView.setOnClickListener(new NewsInteractSingleView$1(this, entity));
            this.setOnClickListener(new NewsInteractSingleView$2(this, entity));
        } else if (NewsCenterAdapter.TYPE_COLLECTED_SINGLE.equals(entity.type)) {
            // The button is shown only for a first customer not yet followed. Its listener is
            // attached either way.
            if (!entity.customers.isEmpty() && !entity.customers.get(0).collected) {
                followView.setVisibility(VISIBLE);
            }
            followView.setOnClickListener(new NewsInteractSingleView$3(this, entity));
            this.setOnClickListener(new NewsInteractSingleView$4(this, entity));
        } else {
            // The image wins over the text: when both are set, only the image shows.
            if (!TextUtils.isEmpty(entity.img)) {
                ImageLoadManager.loadSvgImage(getContext(), entity.img, contentImageView);
                contentImageView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(entity.content)) {
                contentView.setText(entity.content);
                contentView.setVisibility(View.VISIBLE);
            }
            this.setOnClickListener(new NewsInteractSingleView$5(this, entity));
            nameView.setOnClickListener(new NewsInteractSingleView$6(this, entity));
        }
        // This check runs after the listeners are attached. Those listeners read customers.get(0),
        // but with an empty list the row is GONE and cannot be clicked.
        if (entity.customers.size() == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // When the name is empty, the text is cleared.
        if (!TextUtils.isEmpty(entity.customers.get(0).display_name)) {
            nameView.setText(entity.customers.get(0).display_name);
        } else {
            nameView.setText("");
        }
        // The placeholder goes in first, so the previous row's picture does not show while the new
        // one loads.
        avatarView.setImageResource(R.drawable.chat_default_avatar);
        if (TextUtils.isEmpty(entity.customers.get(0).portrait)) {
            // With no portrait, the avatar shows the first char of the name, e.g. "Zhang" gives
            // "Z". A null or empty name gives "".
            avatarView.setFirstName(entity.customers.get(0).display_name != null && entity.customers.get(0).display_name.length() > 0 ? entity.customers.get(0).display_name.substring(0, 1) : "");
        } else {
            ImageLoadManager.loadImageWithDefault(getContext(), entity.customers.get(0).portrait, avatarView)
                    .onError(t -> {
                        // When the portrait fails to load, the avatar falls back to the same
                        // initial.
                        showFirstNameFallback(entity, t);
                    });

        }
        avatarView.setOnClickListener(new NewsInteractSingleView$7(this, entity));

    }

    private void showFirstNameFallback(NewsInteractEntity entity, Throwable t) {
        if (PatchProxy.proxy(new Object[]{entity, t}, this, changeQuickRedirect, false, 7981, new Class[]{NewsInteractEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView.setFirstName(entity.customers.get(0).display_name != null && entity.customers.get(0).display_name.length() > 0 ? entity.customers.get(0).display_name.substring(0, 1) : "");
    }

    /**
     * Binds one customer, with icon and description from the caller. It never shows call or
     * content widgets and sets no row click listener.
     */
    public void setUpView(NewsCustomerEntity entity, String icon, String desc) {

        if (PatchProxy.proxy(new Object[]{entity, icon, desc}, this, changeQuickRedirect, false, 7979, new Class[]{NewsCustomerEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentImageView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.GONE);
        callView.setVisibility(GONE);
        followView.setVisibility(GONE);
        setOnClickListener(null);

        iconView.setVisibility(GONE);
        if (!TextUtils.isEmpty(icon)) {
            ImageLoadManager.loadSvgImage(getContext(), icon, iconView);
            iconView.setVisibility(VISIBLE);
        }

        // The follow button is shown only for customers not yet followed.
        if (!entity.collected) {
            followView.setVisibility(VISIBLE);
        }
        followView.setOnClickListener(new NewsInteractSingleView$8(this, entity));

        if (!TextUtils.isEmpty(entity.display_name)) {
            nameView.setText(entity.display_name);
        } else {
            nameView.setText("");
        }
        avatarView.setImageResource(R.drawable.chat_default_avatar);
        if (TextUtils.isEmpty(entity.portrait)) {
            avatarView.setFirstName(entity.display_name != null && entity.display_name.length() > 0 ? entity.display_name.substring(0, 1) : "");
        } else {
            ImageLoadManager.loadImageWithDefault(getContext(), entity.portrait, avatarView)
                    .onError(t -> {
                        showFirstNameFallback(entity, t);
                    });
        }
        // The description is set without an empty check, unlike the other overload.
        descView.setText(desc);
        avatarView.setOnClickListener(new NewsInteractSingleView$9(this, entity));
    }

    private void showFirstNameFallback(NewsCustomerEntity entity, Throwable t) {
        if (PatchProxy.proxy(new Object[]{entity, t}, this, changeQuickRedirect, false, 7980, new Class[]{NewsCustomerEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView.setFirstName(entity.display_name != null && entity.display_name.length() > 0 ? entity.display_name.substring(0, 1) : "");
    }
}
