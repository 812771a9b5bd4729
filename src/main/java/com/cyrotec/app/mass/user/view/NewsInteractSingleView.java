/*
 * Fills one list row from either an interaction entity or a single customer entity: avatar, name,
 * description, an optional icon, and type-dependent extras such as a call button, a follow button,
 * or content text or an image. Each setUpView call first hides the optional widgets and drops the
 * row listener, then shows and wires only what the data asks for. Click handling lives in static
 * nested listener classes that hold explicit references back to this view and to the bound entity.
 * A follow click shows a progress dialog on the current screen and stores the request's
 * Subscription in this view. Its callback then unsubscribes and posts a main-thread task that
 * dismisses the dialog, shows a toast, and on success marks the customer as collected and hides
 * the follow button.
 */
package com.cyrotec.app.mass.user.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.mass.user.adapter.NewsCenterAdapter;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import rx.Subscription;

/**
 * Both constructors run initView before returning, so the child view fields are set by the time
 * any setUpView is called.
 */
public class NewsInteractSingleView extends LinearLayout {
    /**
     * Passed to PatchProxy.proxy at the top of every non-constructor method here; when the
     * returned result reports the call as supported, that method returns at once and skips its own
     * body. Each nested class declares its own field of this kind for the same check.
     */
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
     * Holds the most recent follow request started from either follow button. A new follow click
     * overwrites it, and the result callback unsubscribes it and sets it back to null.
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
     * Inflates the row layout into this LinearLayout and caches every child the setUpView methods
     * touch. Those methods read these fields without null checks.
     */
    private void initView() {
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
     * Binds an interaction entry. Which extras appear depends on entity.type, and the avatar and
     * name always come from the first entry of entity.customers. Clicks on the row, avatar, name
     * and call button all act on that same first customer.
     */
    public void setUpView(NewsInteractEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7978, new Class[]{NewsInteractEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets everything a previous call may have turned on, so earlier data does not leak into
        // this binding. The content image is INVISIBLE rather than GONE, so it keeps its layout
        // space while hidden.
        contentImageView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.GONE);
        callView.setVisibility(GONE);
        followView.setVisibility(GONE);
        setOnClickListener(null);
        nameView.setOnClickListener(null);
        // On Android, setOnClickListener marks a view clickable even when the listener is null.
        // Clearing clickable afterwards stops the name from taking taps in the branches that never
        // set a name listener.
        nameView.setClickable(false);

        iconView.setVisibility(GONE);
        // The icon shows only for a non-empty entity.icon. Null and "" both leave it GONE from the
        // reset above.
        if (!TextUtils.isEmpty(entity.icon)) {
            ImageLoadManager.loadSvgImage(getContext(), entity.icon, iconView);
            iconView.setVisibility(VISIBLE);
        }


        if (!TextUtils.isEmpty(entity.desc)) {
            descView.setText(entity.desc);
        } else {
            descView.setText("");
        }

        // There are three cases. A call entry gets a visible call button, and the row opens the
        // user card. A single-collected entry may get a follow button, and the row also opens the
        // user card. Any other type shows content and opens target_url on a row tap, and it is the
        // only case where the name is clickable.
        if (NewsCenterAdapter.TYPE_CALL.equals(entity.type)) {
            callView.setVisibility(View.VISIBLE);
            callView.setOnClickListener(new CallButtonClickListener(this, entity));
            this.setOnClickListener(new CallRowClickListener(this, entity));
        } else if (NewsCenterAdapter.TYPE_COLLECTED_SINGLE.equals(entity.type)) {
            // The follow button shows only when a first customer exists and is not yet collected.
            // Its listener is attached either way, but a GONE button takes no taps.
            if (!entity.customers.isEmpty() && !entity.customers.get(0).collected) {
                followView.setVisibility(VISIBLE);
            }
            followView.setOnClickListener(new FollowButtonClickListener(this, entity));
            this.setOnClickListener(new CollectedRowClickListener(this, entity));
        } else {
            // An image wins over text. If both img and content are set, only the image is shown;
            // if neither is set, both stay hidden.
            if (!TextUtils.isEmpty(entity.img)) {
                ImageLoadManager.loadSvgImage(getContext(), entity.img, contentImageView);
                contentImageView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(entity.content)) {
                contentView.setText(entity.content);
                contentView.setVisibility(View.VISIBLE);
            }
            this.setOnClickListener(new TargetUrlRowClickListener(this, entity));
            nameView.setOnClickListener(new NameClickListener(this, entity));
        }
        // With no customers the whole row is hidden, and the method returns before any of the
        // customers.get(0) reads below. The listeners set above still point at this entity.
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
        // The default avatar is set before any load starts, so a portrait from an earlier binding
        // is not left in place while the new one loads or after it fails.
        avatarView.setImageResource(R.drawable.chat_default_avatar);
        if (TextUtils.isEmpty(entity.customers.get(0).portrait)) {
            // Without a portrait, the avatar shows the first character of the name. For example,
            // "Alice" gives "A", and null or "" give "". substring(0, 1) takes one UTF-16 unit.
            avatarView.setFirstName(entity.customers.get(0).display_name != null && entity.customers.get(0).display_name.length() > 0 ? entity.customers.get(0).display_name.substring(0, 1) : "");
        } else {
            // If the portrait fails to load, the error handler falls back to the same
            // first-character display as the no-portrait case.
            ImageLoadManager.loadImageWithDefault(getContext(), entity.customers.get(0).portrait, avatarView)
                    .onError(t -> {
                        showFirstNameFallback(entity, t);
                    });

        }
        avatarView.setOnClickListener(new AvatarClickListener(this, entity));

    }

    /**
     * Runs only from the portrait load error handler. It reads customers.get(0) again from the
     * entity captured at bind time, which setUpView only reaches with a non-empty list.
     */
    private void showFirstNameFallback(NewsInteractEntity entity, Throwable t) {
        if (PatchProxy.proxy(new Object[]{entity, t}, this, changeQuickRedirect, false, 7981, new Class[]{NewsInteractEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView.setFirstName(entity.customers.get(0).display_name != null && entity.customers.get(0).display_name.length() > 0 ? entity.customers.get(0).display_name.substring(0, 1) : "");
    }

    /**
     * Binds a customer directly, with the icon and description supplied by the caller. Here the
     * follow button depends only on entity.collected, and no content, call button or row-tap
     * action is set up.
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

        // The button shows only for an uncollected customer. A successful follow sets collected to
        // true on this same object, so binding it again keeps the button hidden.
        if (!entity.collected) {
            followView.setVisibility(VISIBLE);
        }
        followView.setOnClickListener(new CustomerFollowButtonClickListener(this, entity));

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
        // desc is applied as given, with no empty-string check, unlike the interaction binding.
        descView.setText(desc);
        avatarView.setOnClickListener(new CustomerAvatarClickListener(this, entity));
    }

    /**
     * This is the customer-entity overload of the fallback. It computes the first character the
     * same way, from entity.display_name.
     */
    private void showFirstNameFallback(NewsCustomerEntity entity, Throwable t) {
        if (PatchProxy.proxy(new Object[]{entity, t}, this, changeQuickRedirect, false, 7980, new Class[]{NewsCustomerEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView.setFirstName(entity.display_name != null && entity.display_name.length() > 0 ? entity.display_name.substring(0, 1) : "");
    }

    /**
     * Handles the call button of a call-type entry. It starts a call through CallTransferManager
     * for the first customer.
     */
    private static class CallButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        CallButtonClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7982, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$1");
            // The first customer's id is passed twice, once converted with String.valueOf and once
            // as is.
            CallTransferManager.getInstance().checkAndStartCall(this.outer.getContext(), "imc_call", String.valueOf(this.entity.customers.get(0).customer_id), this.entity.customers.get(0).customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles a row tap on a call-type entry. It opens the first customer's user card, the same
     * action as the avatar.
     */
    private static class CallRowClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        CallRowClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7983, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$2");
            PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles the follow button of a single-collected entry. The request it starts reports back
     * through FollowResultCallback, which reaches this listener's entity and its row view.
     */
    private static class FollowButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        FollowButtonClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7984, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$3");
            // The follow starts only when the current screen is a YmtComponentActivity, since that
            // type provides the progress dialog. On any other screen the tap is logged and nothing
            // else happens.
            if (BaseYMTApp.getApp().getCurrentActivity() instanceof YmtComponentActivity) {
                ((YmtComponentActivity) BaseYMTApp.getApp().getCurrentActivity()).showProgressDialog();
                FollowResultCallback followCallback = new FollowResultCallback(this);
                // The returned Subscription is stored on the row view so the result callback can
                // unsubscribe it when the result arrives.
                this.outer.subscription = PluginWorkHelper.followCustomerWithStag(this.entity.customers.get(0).customer_id, "", followCallback, "", "");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the follow result for an interaction entry. It reaches the row view through
     * outer.outer and the entity through outer.entity.
     */
    private static class FollowResultCallback extends SimpleEventCallback<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FollowButtonClickListener outer;
        // Built on the click, right after the progress dialog was shown: the screen that shows it.
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();

        FollowResultCallback(FollowButtonClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void onEvent(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 7985, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The request is released once its result arrives, and the field is cleared only when
            // it was still subscribed. Any exception from unsubscribe is logged and swallowed, so
            // the UI task below is still posted.
            if (this.outer.outer.subscription != null && !this.outer.outer.subscription.isUnsubscribed()) {
                try {
                    this.outer.outer.subscription.unsubscribe();
                    this.outer.outer.subscription = null;
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$3$1");
                }
            }
            // All UI work goes through a Handler on the main looper, whatever thread delivers
            // onEvent.
            new Handler(Looper.getMainLooper()).post(new FollowResultUiTask(this, success));
        }
    }

    /**
     * Applies a follow result to the UI on the main thread.
     */
    private static class FollowResultUiTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FollowResultCallback outer;
        final Boolean success;

        FollowResultUiTask(FollowResultCallback callback, Boolean success) {
            this.outer = callback;
            this.success = success;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The dialog is dismissed on the activity captured when the callback was built, not on
            // whichever screen is current now.
            if (this.outer.activity instanceof YmtComponentActivity) {
                ((YmtComponentActivity) this.outer.activity).dismissProgressDialog();
            }
            // On success the toast is shown, the first customer is marked collected, and the
            // follow button is hidden. Because the flag is saved, a later setUpView with this
            // entity keeps the button hidden. On failure only a different toast is shown and the
            // button stays.
            if (this.success.booleanValue()) {
                ToastUtil.show((CharSequence) "已加关注");
                this.outer.outer.entity.customers.get(0).collected = true;
                this.outer.outer.outer.followView.setVisibility(View.GONE);
                return;
            }
            ToastUtil.show((CharSequence) "关注失败");
        }
    }

    /**
     * Handles a row tap on a single-collected entry. It opens the first customer's user card.
     */
    private static class CollectedRowClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        CollectedRowClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7987, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$4");
            PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles a row tap for any other entry type.
     */
    private static class TargetUrlRowClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        TargetUrlRowClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7988, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$5");
            // An empty or null target_url makes the tap do nothing beyond logging and
            // instrumentation.
            if (!TextUtils.isEmpty(this.entity.target_url)) {
                PluginWorkHelper.openUrl(this.entity.target_url);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Set only in the default branch. It opens the first customer's user card when the name is
     * tapped.
     */
    private static class NameClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        NameClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7989, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$6");
            PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Set for every interaction entry that has customers. It opens the first customer's user card
     * from the avatar.
     */
    private static class AvatarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsInteractEntity entity;

        AvatarClickListener(NewsInteractSingleView outer, NewsInteractEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7990, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$7");
            PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * This is the customer-binding version of the follow button. It calls the same follow request
     * with entity.customer_id directly and shares the row's subscription field.
     */
    private static class CustomerFollowButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsCustomerEntity entity;

        CustomerFollowButtonClickListener(NewsInteractSingleView outer, NewsCustomerEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7991, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$8");
            if (BaseYMTApp.getApp().getCurrentActivity() instanceof YmtComponentActivity) {
                ((YmtComponentActivity) BaseYMTApp.getApp().getCurrentActivity()).showProgressDialog();
                CustomerFollowResultCallback followCallback = new CustomerFollowResultCallback(this);
                // The Subscription is stored for CustomerFollowResultCallback to release. A follow
                // started from the other button on the same row would be overwritten here.
                this.outer.subscription = PluginWorkHelper.followCustomerWithStag(this.entity.customer_id, "", followCallback, "", "");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Mirrors FollowResultCallback for a NewsCustomerEntity. It unsubscribes, then posts the UI
     * update to the main looper.
     */
    private static class CustomerFollowResultCallback extends SimpleEventCallback<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CustomerFollowButtonClickListener outer;
        // Built on the click, right after the progress dialog was shown: the screen that shows it.
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();

        CustomerFollowResultCallback(CustomerFollowButtonClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void onEvent(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 7992, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.outer.outer.subscription != null && !this.outer.outer.subscription.isUnsubscribed()) {
                try {
                    this.outer.outer.subscription.unsubscribe();
                    this.outer.outer.subscription = null;
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$8$1");
                }
            }
            new Handler(Looper.getMainLooper()).post(new CustomerFollowResultUiTask(this, success));
        }
    }

    /**
     * Mirrors FollowResultUiTask, but on success it writes collected directly on the bound
     * customer entity.
     */
    private static class CustomerFollowResultUiTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CustomerFollowResultCallback outer;
        final Boolean success;

        CustomerFollowResultUiTask(CustomerFollowResultCallback callback, Boolean success) {
            this.outer = callback;
            this.success = success;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.outer.activity instanceof YmtComponentActivity) {
                ((YmtComponentActivity) this.outer.activity).dismissProgressDialog();
            }
            if (this.success.booleanValue()) {
                ToastUtil.show((CharSequence) "已加关注");
                // Setting the flag is what keeps the follow button hidden if this entity is passed
                // to setUpView again.
                this.outer.outer.entity.collected = true;
                this.outer.outer.outer.followView.setVisibility(View.GONE);
                return;
            }
            ToastUtil.show((CharSequence) "关注失败");
        }
    }

    /**
     * Opens the user card of the bound customer when the avatar is tapped in the customer binding.
     */
    private static class CustomerAvatarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final NewsInteractSingleView outer;
        final NewsCustomerEntity entity;

        CustomerAvatarClickListener(NewsInteractSingleView outer, NewsCustomerEntity entity) {
            this.outer = outer;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7994, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$9");
            PluginWorkHelper.openUserCard(this.entity.customer_id);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
