/*
 * Builds navigation Intents for web pages, text messages, chats and the main screen. It does this
 * by filling route templates with String.format and passing the string to BaseRouter's
 * buildRouteIntent or route, or to YmtRouter or PluginManager. Each method first offers its
 * arguments to PatchProxy and returns the patch's result if the call is handled. The chat builders
 * record a "ymt_chat" stat event before building. If building fails, they log the error and return
 * null, so callers must check for null. createChatIntent delegates to createChatIntentWithSource.
 */
package com.cyrotec.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLEncoder;

public class PushRouter extends BaseRouter {

    /**
     * String.format fills each %s with String.valueOf of its argument, so a null argument becomes
     * the text null and a boolean becomes true or false.
     */
    private static final String ROUTER_WEBPAGE = "message_webpage?httpUrl=%s&%s=%s";
    /**
     * The older chat route identifies the peer by dialog_id. The newer route uses peer_uid and
     * peer_type instead.
     */
    private static final String CHAT_WITH_NATIVE = "native_chat?dialog_id=%s&peer_name=%s&peer_icon_url=%s&service_source=%s&object_id=%s";
    private static final String CHAT_WITH_NATIVE_NEW = "native_chat?peer_uid=%s&peer_type=%s&peer_name=%s&peer_icon_url=%s&service_source=%s&object_id=%s";
    private static final String ROUTER_MAIN = "main_activity";
    private static final String ROUTER_TEXT_MESSAGE = "text_message?title=%s&content=%s";
    private static final String ROUTER_WEBPAGE_NEW = "ymtpage://com.cyrotec.app.mass/webpage?httpUrl=%s&titleText=%s&%s=%s&dialog_id=%s";
    // Hot-fix hook: when a patch handles a call, the original method body is skipped
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openWebpage(String url, boolean isFromPush) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isFromPush ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 9395, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // For example, isFromPush true gives
        // message_webpage?httpUrl=<url>&<KEY_WEBPAGE_FLAG>=true. The string goes to route, and no
        // Intent is returned.
        route(String.format(ROUTER_WEBPAGE, url, PushConstants.KEY_WEBPAGE_FLAG, isFromPush));
    }

    public static Intent createTextMessageIntent(String title, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, content}, null, changeQuickRedirect, true, 9396,
                new Class[]{String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Title and content are inserted into the query as given, without encoding.
        return buildRouteIntent(String.format(ROUTER_TEXT_MESSAGE, title, content));
    }

    public static Intent createNativeChatIntent(String dialogId, String peerName, String peerIconUrl,
                                                String serviceSource, String objectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogId, peerName, peerIconUrl, serviceSource, objectId},
                null, changeQuickRedirect, true, 9397,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Records the chat event, keyed by dialogId, before the Intent is built, so the event is
        // counted even if building fails.
        StatServiceUtil.trackEvent("ymt_chat", "customer_id", dialogId);
        try {
            return buildRouteIntent(String.format(CHAT_WITH_NATIVE, dialogId, peerName, peerIconUrl, serviceSource, objectId));
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/push/PushRouter");
            Trace.log("resolve chat intent err", e.getMessage(), "com/ymt360/app/push/PushRouter");
            return null;
        }
    }

    /*返回null之后需要做判空处理*/
    public static Intent createChatIntent(String peerUid, String peerType, String peerNmae, String peerIconUrl,
                                          String serviceSource, String objectId) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{peerUid, peerType, peerNmae, peerIconUrl, serviceSource, objectId}, null,
                changeQuickRedirect, true, 9398,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class},
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        StatServiceUtil.trackEvent("ymt_chat", "customer_id", peerUid);

        try {
            // Passes an empty usercardSource, so createChatIntentWithSource takes its plain-event
            // branch.
            return createChatIntentWithSource(peerUid, peerType, peerNmae, peerIconUrl,
                    serviceSource, objectId, "");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/PushRouter");
            e.printStackTrace();
            return null;
        }
    }

    /*返回null之后需要做判空处理*/
    public static Intent createChatIntentWithSource(String peerUid, String peerType, String peerNmae, String peerIconUrl,
                                                    String serviceSource, String objectId, String usercardSource) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{peerUid, peerType, peerNmae, peerIconUrl, serviceSource, objectId, usercardSource}, null,
                changeQuickRedirect, true, 9399,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // TextUtils.isEmpty is true for both null and "". Either one records the plain event; any
        // other value adds a usercard_source pair to the event.
        if (TextUtils.isEmpty(usercardSource)) {
            StatServiceUtil.trackEvent("ymt_chat", "customer_id", peerUid);
        } else {
            StatServiceUtil.trackEventWithParams(
                    new String[]{"ymt_chat", "customer_id", peerUid, "usercard_source", usercardSource});
        }
        try {
            // Six values fill the six slots of the newer chat template in order: peer_uid,
            // peer_type, peer_name, peer_icon_url, service_source and object_id.
            return buildRouteIntent(String.format(CHAT_WITH_NATIVE_NEW, peerUid, peerType, peerNmae,
                    peerIconUrl, serviceSource, objectId));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/PushRouter");
            e.printStackTrace();
            return null;
        }
    }

    public static Intent resolvePluginIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 9400,
                new Class[]{Intent.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Asks PluginManager to map the Intent to its plugin target.
        return PluginManager.getInstance().resolveIntent(intent);
    }

    public static Intent createWebpageIntent(String url, String titleText, boolean hideShareBtn, int dialogId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, titleText,
                        new Byte(hideShareBtn ? (byte) 1 : (byte) 0), new Integer(dialogId)}, null, changeQuickRedirect,
                true, 9401, new Class[]{String.class, String.class, boolean.class, int.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The url is URL-encoded so that its own query characters stay inside the httpUrl
        // parameter. The other values are formatted as text; for example, hideShareBtn true and
        // dialogId 7 end the string with &<KEY_WEBPAGE_FLAG>=true&dialog_id=7.
        return buildRouteIntent(String.format(ROUTER_WEBPAGE_NEW, URLEncoder.encode(url), titleText,
                PushConstants.KEY_WEBPAGE_FLAG, hideShareBtn, dialogId));
    }

    public static Intent createMainActivityIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9402, new Class[0],
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // A fixed route with no parameters.
        return buildRouteIntent(ROUTER_MAIN);
    }

    public static Intent resolveRouterIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 9403,
                new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Takes a complete router url and resolves it with the given context through YmtRouter,
        // instead of filling a template here.
        return YmtRouter.buildIntent(context, url);
    }
}
