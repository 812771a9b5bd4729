/*
 * A bottom panel that loads a daily list of recommended users, lets the user pick from it and
 * follows the picked ones in one batch. getData fetches the list only when a phone number is
 * known. RecommendListCallback fills the shared contacts list, hands it to the adapter and slides
 * the panel up. Adapter selection changes call onSelected to refresh the button count, and the
 * follow button runs followContacts. Its FollowResultCallback cancels the stored subscription and
 * posts FollowResultUiUpdate to the UI thread, which closes the dialog and slides the panel away.
 */
package com.cyrotec.app.business.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.adapter.AddContactAdapter;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.business.common.interfaces.OnContactSelectListener;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AddContactView extends LinearLayout implements OnContactSelectListener {
    private ImageView closeButton;
    private RecyclerView recyclerView;
    Button followAllButton;
    AddContactAdapter adapter;
    /**
     * Handle of the batch follow request, set in followContacts and cleared by
     * FollowResultCallback after it unsubscribes.
     */
    Subscription subscription;
    /**
     * Each is created on first use and then reused; the duration is set to 500 ms again before
     * every start.
     */
    Animation showAnimation, hideAnimation;

    /**
     * Refilled only by RecommendListCallback, which clears it first; onSelected and followContacts
     * read each entry's checked and customer_id from it.
     */
    List<PhoneBookUserEntity> contacts = new ArrayList<>();
    /**
     * Only the value "find_fragment" matters: it makes the feedback view reappear when the panel
     * is closed or after a successful follow.
     */
    String source = "";
    /**
     * Set true the first time a non-empty list is shown; no code here sets it back to false.
     */
    boolean hasShow = false;
    public static ChangeQuickRedirect patchRedirect;

    public AddContactView(Context context) {
        super(context);
        initView();
    }

    public AddContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds the list with its adapter, wires the close and follow buttons and starts hidden, so
     * the panel shows only after RecommendListCallback receives a non-empty list.
     */
    private void initView() {
        // If a Robust patch handles this method, the body is skipped; the same guard repeats in
        // the methods below.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_add_contact, this);
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recycler_view);
        followAllButton = findViewById(R.id.follow_all);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddContactAdapter(getContext(), layoutManager);
        recyclerView.setAdapter(adapter);
        // Selection changes in the adapter come back through onSelected.
        adapter.setSelectListener(this);

        followAllButton.setOnClickListener(new FollowAllButtonClickListener(this));

        setVisibility(GONE);
        // swallow clicks on the panel so they don't reach the views underneath
        setOnClickListener(new PanelClickConsumer(this));
    }

    public void getData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a stored phone number nothing is requested and the panel stays hidden.
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) return;

        APIFactory.getApiInstance(this).fetch(new UserInfoApi.DailyRecommendUserListRequest(), new RecommendListCallback(this));
    }

    @Override
    public void onSelected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no contacts the button label is left unchanged.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        // Counts entries whose checked field is 0. For example, 5 contacts with two set to a
        // nonzero value give "(3)". A count of 0 also shows a toast asking for at least one
        // selection.
        int count = 0;
        for (PhoneBookUserEntity entity : contacts) {
            if (entity.checked == 0) {
                count++;
            }
        }
        followAllButton.setText("关注全部(" + count + ")");
        if (count == 0) {
            ToastUtil.show("请至少选择1个田友");
        }
    }

    /**
     * 关注田友
     */
    final void followContacts() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collects the customer_id of entries with checked == 0 and skips id 0. The dialog call
        // below casts the context, so the view must sit in a YmtComponentActivity.
        List<Long> list = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {
            for (PhoneBookUserEntity entity : contacts) {
                if (entity.customer_id != 0 && entity.checked == 0) {
                    list.add(entity.customer_id);
                }
            }
        }

        // Returning here also keeps the progress dialog from opening when no request is sent.
        if (list.size() == 0) {
            return;
        }

        // The subscription is kept so AddContactView.FollowResultCallback can cancel it when the
        // result arrives. The dialog shown next is dismissed in AddContactView.FollowResultUiUpdate
        // whether the request succeeds or fails.
        subscription = PluginWorkHelper.batchAddPhoneBook(list, "", "", new FollowResultCallback(this, list), "add_contact_view", "");
        ((YmtComponentActivity) getContext()).showProgressDialog();
    }

    public boolean isHasShow() {
        return hasShow;
    }

    /**
     * Closes the panel with the shared slide-down animation. When source is "find_fragment", it
     * first shows the feedback view for the current activity.
     */
    private static class CloseButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final AddContactView owner;

        CloseButtonClickListener(AddContactView addContactView) {
            this.owner = addContactView;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1137, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$1");
            if ("find_fragment".equals(this.owner.source)) {
                FeedbackViewManager.getInstance().showForActivity(BaseYMTApp.getApp().getCurrentActivity());
            }
            // Attach, start, then set GONE: the animation is assigned before the visibility
            // change.
            if (this.owner.hideAnimation == null) {
                // Built once and shared with AddContactView.FollowResultUiUpdate. It moves from 0
                // to screen height, which takes the panel off the bottom, over 500 ms.
                this.owner.hideAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.getScreenHeight());
            }
            this.owner.hideAnimation.setDuration(500);
            this.owner.setAnimation(this.owner.hideAnimation);
            this.owner.hideAnimation.startNow();
            this.owner.setVisibility(View.GONE);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Delegates to followContacts, which decides whether any request is sent.
     */
    private static class FollowAllButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final AddContactView owner;

        FollowAllButtonClickListener(AddContactView addContactView) {
            this.owner = addContactView;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1138, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$2");
            this.owner.followContacts();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Records the click for instrumentation and does nothing else.
     */
    private static class PanelClickConsumer implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final AddContactView owner;

        PanelClickConsumer(AddContactView addContactView) {
            this.owner = addContactView;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1139, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$3");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the recommendation response for getData.
     */
    private static class RecommendListCallback extends APICallback {
        public static ChangeQuickRedirect patchRedirect;
        final AddContactView owner;

        RecommendListCallback(AddContactView addContactView) {
            this.owner = addContactView;
        }

        @Override
        public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
            if (PatchProxy.proxy(new Object[]{apiRequest, apiResponse}, this, patchRedirect, false, 1140, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The progress dialog is dismissed for every response, errors included, before the
            // result is checked.
            DialogHelper.dismissProgressDialog();
            UserInfoApi.DailyRecommendUserListResponse response = (UserInfoApi.DailyRecommendUserListResponse) apiResponse;
            // Only a successful, non-empty result replaces contacts and shows the panel; otherwise
            // the old contacts and visibility stay as they were.
            if (response != null && !response.isStatusError() && response.getResult() != null && response.getResult().size() > 0) {
                this.owner.contacts.clear();
                ArrayList<PhoneBookUserEntity> list = response.getResult();
                if (list != null && list.size() > 0) {
                    this.owner.contacts.addAll(list);
                }
                this.owner.adapter.setDataList(this.owner.contacts);
                // The label starts at the full list size, e.g. 8 recommendations give "(8)", until
                // onSelected recounts.
                this.owner.followAllButton.setText("关注全部(" + this.owner.contacts.size() + ")");
                FeedbackViewManager.getInstance().stopMovable();
                if (this.owner.showAnimation == null) {
                    // Slides in from one screen height below to its resting place, the reverse of
                    // hideAnimation.
                    this.owner.showAnimation = new TranslateAnimation(0, 0, (float) DisplayUtil.getScreenHeight(), 0);
                }
                this.owner.showAnimation.setDuration(500);
                this.owner.setAnimation(this.owner.showAnimation);
                this.owner.showAnimation.startNow();
                this.owner.setVisibility(View.VISIBLE);
                this.owner.hasShow = true;
            }
        }
    }

    /**
     * Keeps the list of ids that were sent so the success toast can report how many were followed.
     */
    private static class FollowResultCallback extends SimpleEventCallback<Boolean> {
        public static ChangeQuickRedirect patchRedirect;
        final AddContactView owner;
        final List contacts;

        FollowResultCallback(AddContactView addContactView, List list) {
            this.owner = addContactView;
            this.contacts = list;
        }

        @Override
        public void onResult(Boolean success) {
            if (PatchProxy.proxy(new Object[]{success}, this, patchRedirect, false, 1141, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // An error from unsubscribe is logged and swallowed, and the field is cleared only if
            // unsubscribe returns normally.
            if (this.owner.subscription != null && !this.owner.subscription.isUnsubscribed()) {
                try {
                    this.owner.subscription.unsubscribe();
                    this.owner.subscription = null;
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/business/common/view/AddContactView$5");
                }
            }
            ((Activity) this.owner.getContext()).runOnUiThread(new FollowResultUiUpdate(this, success));
        }
    }

    /**
     * Dismisses the dialog after both outcomes. Only on success does it show the toast, slide the
     * panel off and, for "find_fragment", show the feedback view again; on failure the panel stays
     * open.
     */
    private static class FollowResultUiUpdate implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final FollowResultCallback owner;
        final Boolean success;

        FollowResultUiUpdate(FollowResultCallback callback, Boolean success) {
            this.owner = callback;
            this.success = success;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1142, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ((YmtComponentActivity) this.owner.owner.getContext()).dismissProgressDialog();
            if (this.success) {
                // The count is the number of ids sent, e.g. 3 picked contacts with nonzero ids
                // give 3, not the size of the whole list.
                ToastUtil.show("成功关注" + this.owner.contacts.size() + "田友");
                if (this.owner.owner.hideAnimation == null) {
                    this.owner.owner.hideAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.getScreenHeight());
                }
                this.owner.owner.hideAnimation.setDuration(500);
                this.owner.owner.setAnimation(this.owner.owner.hideAnimation);
                this.owner.owner.hideAnimation.startNow();
                this.owner.owner.setVisibility(View.GONE);
                if ("find_fragment".equals(this.owner.owner.source)) {
                    FeedbackViewManager.getInstance().showForActivity(BaseYMTApp.getApp().getCurrentActivity());
                }
            }
        }
    }
}
