/*
 * Keeps one floating, draggable feedback bubble that is shown or hidden per activity, based on a
 * config map keyed by activity simple class name. showForActivity looks the activity up. On a hit,
 * showTabConfig builds the shared bubble once, sets its text and tap handler, highlights it and
 * schedules resetBackgroundTask to undo the highlight after 10 seconds. On a miss, hideView hides
 * it. A tap either opens the config's target_url or starts a customer-service chat, and dragging
 * (onMove) re-highlights the bubble and restarts the 10-second timer. All view state lives in one
 * eagerly created instance shared by every activity.
 */
package com.cyrotec.app.business.config.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.apiEntity.TabViewConfig;
import com.cyrotec.app.business.config.view.MovableView;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;

public class FeedbackViewManager implements MovableView.OnMoveListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static FeedbackViewManager instance = new FeedbackViewManager();
    ViewGroup rootView;
    MovableView movableView;
    TextView messageText;
    private LinearLayout contentLayout;
    private Map<String, TabViewConfig> tabConfigs;
    /**
     * Posted on rootView with a 10 000 ms delay. Every poster first removes any pending copy, so
     * only the latest highlight's timer runs.
     */
    private Runnable resetBackgroundTask = new Runnable() {

        public static ChangeQuickRedirect patchRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1293, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            messageText.setBackgroundResource(R.drawable.feedback_circle);
        }

    };

    public static FeedbackViewManager getInstance() {
        return instance;
    }

    /**
     * activity must be non-null; its simple class name is the lookup key.
     */
    public void showForActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 1285, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        String keyName = activity.getClass().getSimpleName();
        // Config is fetched once and then kept. A null result is fetched again on the next call;
        // getInstance loads the client config (and binds it to config updates) until it is there.
        if (tabConfigs == null) {
            tabConfigs = ClientConfigManager.getInstance().getMovableViewConfig();
        }
        if (tabConfigs != null) {
            if (tabConfigs.containsKey(keyName)) {
                showTabConfig(activity, tabConfigs.get(keyName));
            } else {
                hideView();
            }
        } else {
            hideView();
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideView();
    }

    /**
     * Dismisses the floating window but leaves rootView's visibility unchanged.
     */
    public void stopMovable() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (movableView != null) {
            movableView.dismiss();
        }
    }

    private void showTabConfig(Activity activity, TabViewConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, config}, this, patchRedirect, false, 1288, new Class[]{Activity.class, TabViewConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure during setup or display is logged and swallowed, so showForActivity does not
        // throw.
        try {
            // Built once from the application context, so it holds no activity, and reused
            // afterwards. contentLayout is detached from the root and kept in a field.
            if (rootView == null) {
                // On an inflation failure rootView stays null, so the next call tries to build it
                // again.
                try {
                    rootView = (ViewGroup) View.inflate(activity.getApplicationContext(), R.layout.layout_feedback_view, null);
                } catch (Throwable e) {
                    LocalLog.log(e, "com/ymt360/app/business/config/manager/FeedbackViewManager");
                    return;
                }
                contentLayout = rootView.findViewById(R.id.contentLayout);
                rootView.removeView(contentLayout);
                movableView = MovableView.create(activity.getApplicationContext(), rootView);
                movableView.setOnMoveListener(this);
                messageText = rootView.findViewById(R.id.tv_message);
            }
            //设置弹出框中View的点击事件
            movableView.setOnClickListener(clickedView -> onFeedbackClick(activity, config, clickedView));
            messageText.setText(config.text);
            rootView.setVisibility(View.VISIBLE);
            messageText.setBackgroundResource(R.drawable.feedback_circle_highlight);
            rootView.removeCallbacks(resetBackgroundTask);
            rootView.postDelayed(resetBackgroundTask, 10000l);
            // A bubble that is already showing keeps its current spot across activity changes;
            // only a fresh show reads the saved left/top from preferences.
            if (movableView != null && !movableView.isShown()) {
                //显示浮窗
                AppPreferences appPreferences = AppPreferences.getInstance();
                movableView.setPositionGravity(appPreferences.getFeedbackViewLeft(), appPreferences.getFeedbackViewTop(), Gravity.LEFT | Gravity.CENTER_VERTICAL);
                int left = AppPreferences.getInstance().getFeedbackViewLeft();
                int top = AppPreferences.getInstance().getFeedbackViewTop();
                movableView.setPosition(left, top);
                movableView.show();
            }

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/config/manager/FeedbackViewManager");
        }
    }

    private void onFeedbackClick(Activity activity, TabViewConfig config, View v) {
        if (PatchProxy.proxy(new Object[]{activity, config, v}, this, patchRedirect, false, 1292, new Class[]{Activity.class, TabViewConfig.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        openTarget(activity, config);
    }

    private void hideView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (movableView != null && movableView.isShown()) {
            movableView.dismiss();
        }
    }

    /**
     * A non-empty target_url is opened through the router without highlighting the bubble.
     * Otherwise the bubble is highlighted, its timer restarted, and a chat with the app's
     * customer-service id is started from the activity; failures are only logged.
     */
    private void openTarget(Activity activity, TabViewConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, config}, this, patchRedirect, false, 1290, new Class[]{Activity.class, TabViewConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(config.target_url)) {
            YmtRouter.open(config.target_url);
            return;
        }
        try {
            messageText.setBackgroundResource(R.drawable.feedback_circle_highlight);
            rootView.removeCallbacks(resetBackgroundTask);
            rootView.postDelayed(resetBackgroundTask, 10000l);
            Intent intent;
            intent = PluginWorkHelper.buildNativeChatIntentWithSource(BaseYMTApp.getApp().getConfig().getCustomerServiceId() + "", "0", "示例客服", "", "feed_back_circle", "");
            activity.startActivity(intent);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/config/manager/FeedbackViewManager");
            e.printStackTrace();
        }
    }

    /**
     * Registered only in showTabConfig, after rootView is built and just before messageText is
     * assigned; both are set before any move can be reported. Each move re-highlights the bubble
     * and restarts the 10-second reset.
     */
    @Override

    public void onMove() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messageText.setBackgroundResource(R.drawable.feedback_circle_highlight);
        rootView.removeCallbacks(resetBackgroundTask);
        rootView.postDelayed(resetBackgroundTask, 10000l);
    }
}
