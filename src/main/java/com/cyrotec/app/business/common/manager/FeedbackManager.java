/*
 * Opens the customer-service chat as the feedback screen and stores a feedback type number.
 * getInstance creates one shared instance on first call and returns it afterwards. startFeedback
 * builds the chat Intent through PluginWorkHelper and starts it with the caller's Context. As in
 * the sibling managers, the non-trivial methods first try PatchProxy with patchRedirect.
 */
package com.cyrotec.app.business.common.manager;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.PushConstants;

/**
 * 触发反馈功能管理器。
 */
public class FeedbackManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static FeedbackManager instance;
    /**
     * Plain value kept for callers through the getter and setter; building the feedback Intent
     * does not read it.
     */
    private int feedbackType;
    private Intent intent;

    public static FeedbackManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 644, new Class[0], FeedbackManager.class);
        if (result.isSupported) {
            return (FeedbackManager) result.result;
        }
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    private FeedbackManager() {

    }

    public void prepare(Context applicationContext) {
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void startFeedback(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 645, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's Context starts the activity; a non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK on the Intent, and this method adds no flags.
        context.startActivity(buildFeedbackIntent(context));
    }

    private Intent buildFeedbackIntent(Context context) {
        // Instance methods pass this and false to the proxy, whereas the static methods pass null
        // and true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 646, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Appending "" turns PushConstants.CUSTOMER_SERVICE_ID into the String the helper takes. The context
        // argument is not used here.
        return PluginWorkHelper.buildChatIntent(PushConstants.CUSTOMER_SERVICE_ID + "", "0", "绿田智能客服", "", "feed_back_home", "");
    }

    public void handleResult(String result, String data) {
    }
}
