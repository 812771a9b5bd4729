/*
 * Exposes native operations to JavaScript running in a WebView: each static method takes the
 * calling WebView and either acts at once (toasts, navigation, login state, API host settings) or
 * answers later through a JsCallback. Deferred answers are built as a JsResponse with status, data
 * and err_msg, turned into quote-escaped JSON by objectToJson and delivered by renderJs. Pages can
 * also register named, long-lived callbacks in one shared static map, which native code fires
 * later through preformJsCallback, postUnReadMsgNum and callBackPress. Many operations act on
 * whatever activity the application reports as current. Each static method first offers its call
 * to the Robust PatchProxy and returns the patched result when that reports isSupported.
 */
package com.cyrotec.app.business.web.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.manager.EventManagerHelper;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.popup.dialog.MarketBuyPopUp;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.business.web.entity.JsResponse;
import com.cyrotec.app.business.web.entity.JsReturnEvent;
import com.cyrotec.app.business.web.view.WebViewVideo;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.manager.ymtinternal.entity.AppInfo;
import com.cyrotec.app.mass.tools.activity.HostSettingActivity;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.ReflectUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义公开到js API
 */
public class JsScope {

    /**
     * Patch redirect consulted by every PatchProxy.proxy call below; when it carries a replacement
     * for the method, proxy() runs that instead and isSupported makes the method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared registry of named page callbacks, keyed by the name the page chose. A second
     * registerJs with the same name replaces the earlier callback. Entries stay until
     * unRegisterJs, or until callBackPress consumes the backpress entry. It is a plain HashMap
     * used from several entry points, so callers share one instance for the whole process.
     */
    private static final Map<String, InjectedChromeClient.JsCallback> mCallBacks = new HashMap<>();
    /**
     * Event type string for return-from-page events; it is not used elsewhere in this class.
     */
    public static final String RETURN_BACKPRESS = "return_backpress";
    public static final String CALLBACK_LOGOUT = "logout_app";
    public static final String CALLBACK_LOGIN = "login_app";
    /**
     * Registry key fired by postUnReadMsgNum with the unread message count.
     */
    public static final String CALLBACK_MESSAGE = "message";
    public static final String CALLBACK_RESUME = "resume";
    /**
     * Registry key that callBackPress invokes once and then removes.
     */
    public static final String CALLBACK_BACKPRESS = "backpress";


    /**
     * Plain data holder returned by geo. Coordinates are kept as strings, and the region and
     * address fields stay null when the user info has no value for them.
     */
    public static class Location {
        public String latitude;
        public String longitude;
        public String city;
        public String county;
        public String province;
        public String addrStr;
    }

    /**
     * 获取当前位置信息
     */
    public static Location geo(WebView view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2467, new Class[]{WebView.class}, Location.class);
        if (proxy.isSupported) {
            return (Location) proxy.result;
        }
        // Every value is read from the cached UserInfoManager singleton rather than from a fresh
        // location fix, so the result is only as current as that cache.
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        Location location = new Location();
        // Concatenating with "" turns the stored coordinate into its string form, so the field
        // always holds some text, even when city or address are missing.
        location.latitude = "" + userInfoManager.getLatitude();
        location.longitude = "" + userInfoManager.getLongitude();
        // Each region field is copied only when its object exists; for example, with a known city
        // but no county, city gets the name and county stays null.
        if (userInfoManager.getCity() != null) {
            location.city = userInfoManager.getCity().getName();
        }
        if (userInfoManager.getCounty() != null) {
            location.county = userInfoManager.getCounty().getName();
        }
        if (userInfoManager.getProvince() != null) {
            location.province = userInfoManager.getProvince().getName();
        }
        if (userInfoManager.getAddress() != null) {
            location.addrStr = userInfoManager.getAddress();
        }
        return location;
    }

    public static void alert(WebView view, String msg) {
        // Shows the message as a native toast rather than a blocking dialog, and returns without
        // waiting for any user action.
        if (PatchProxy.proxy(new Object[]{view, msg}, null, changeQuickRedirect, true, 2468, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show(msg);
    }

    public static void registerJs(WebView view, String name, InjectedChromeClient.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{view, name, jsCallback}, null, changeQuickRedirect, true, 2469, new Class[]{WebView.class, String.class, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null names are ignored, so nothing is stored and the callback is not marked
        // permanent.
        if (!TextUtils.isEmpty(name)) {
            // The permanent flag is set before storing so that the callback stays usable for
            // repeated invocations from native events.
            jsCallback.setPermanentFlag(true);
            mCallBacks.put(name, jsCallback);
        }
    }

    public static void unRegisterJs(WebView view, String name) {
        if (PatchProxy.proxy(new Object[]{view, name}, null, changeQuickRedirect, true, 2470, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a name that was never registered simply leaves the map unchanged.
        if (!TextUtils.isEmpty(name)) {
            mCallBacks.remove(name);
        }
    }


    /**
     * Payload sent back by uploadImage: the uploaded file's URL as filename, with size always set
     * to 0 there.
     */
    public static class ImageData {

        public ImageData(String filename, int size) {
            this.filename = filename;
            this.size = size;
        }

        public String filename;
        public int size;

    }


    /**
     * Opens the native picker for up to maxCount files and answers the page asynchronously once
     * the upload finishes.
     */
    public static void uploadFile(WebView view, final int maxCount, boolean showCrop, boolean canCamera, boolean canAlbum, final InjectedChromeClient.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(maxCount), new Byte(showCrop ? (byte) 1 : (byte) 0), new Byte(canCamera ? (byte) 1 : (byte) 0), new Byte(canAlbum ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 2471, new Class[]{WebView.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A single response object is shared by the success callback and the catch block, so
        // whichever path runs last decides what the page receives.
        final JsResponse<Object> response = new JsResponse<>();
        try {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            if (activity != null) {
                // The upload callback can be attached only when the current activity is a
                // WebViewPage. Otherwise the picker still opens, but the page only hears back if
                // an exception is caught below.
                if (activity instanceof WebViewVideo.WebViewPage) {
                    ((WebViewVideo.WebViewPage) activity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {

                        @Override
                        public void onCompleteUpload(List<VideoPicPreviewEntity> images) {
                            if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 2496, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // No empty check here: a null or empty list is still reported with
                            // status 0 and passed through as data.
                            response.status = 0;
                            response.data = images;
                            response.err_msg = "";
                            renderJs(response, callback);
                        }

                    });
                }
            }
            // Shown after the callback is attached so that a completed upload can already find it
            // on the page.
            FileUploadManager fileUploadManager = new FileUploadManager();
            fileUploadManager.showPickerDialog("", maxCount, showCrop, canCamera, canAlbum);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
            response.status = -1;
            response.err_msg = e.getMessage();
            renderJs(response, callback);
        }
    }

    /**
     * Single-image variant: the picker is fixed to one file, no crop, with both camera and album
     * enabled, and default_selected_photo is passed through as the preselection.
     */
    public static void uploadImage(WebView view, String default_selected_photo, final InjectedChromeClient.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, default_selected_photo, callback}, null, changeQuickRedirect, true, 2472, new Class[]{WebView.class, String.class, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final JsResponse<Object> response = new JsResponse<>();
        try {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            if (activity != null) {
                if (activity instanceof WebViewVideo.WebViewPage) {
                    ((WebViewVideo.WebViewPage) activity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {
                        @Override
                        public void onCompleteUpload(List<VideoPicPreviewEntity> images) {
                            if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 2497, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null or empty result is reported as an upload error with status
                            // -1, so the page never receives an ImageData without a URL.
                            if (images == null || images.size() == 0) {
                                response.status = -1;
                                response.err_msg = "图片上传出错";
                                renderJs(response, callback);
                                return;
                            }
                            // Only the first entry is used; its v_url becomes the filename in the
                            // ImageData payload.
                            VideoPicPreviewEntity info = images.get(0);
                            response.status = 0;
                            response.data = new ImageData(info.getV_url(), 0);
                            response.err_msg = "";
                            renderJs(response, callback);
                        }
                    });
                }
            }
            FileUploadManager fileUploadManager = new FileUploadManager();
            fileUploadManager.showPickerDialog(default_selected_photo, 1, false, true, true);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
            response.status = -1;
            response.err_msg = e.getMessage();
            renderJs(response, callback);
        }
    }

    /**
     * Same flow as the shorter uploadFile, but with a preselected photo and, unlike that overload,
     * an empty result is reported as an error.
     */
    public static void uploadFile(WebView view, String default_selected_photo, final int maxCount, boolean showCrop, boolean canCamera, boolean canAlbum, final InjectedChromeClient.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, default_selected_photo, new Integer(maxCount), new Byte(showCrop ? (byte) 1 : (byte) 0), new Byte(canCamera ? (byte) 1 : (byte) 0), new Byte(canAlbum ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 2473, new Class[]{WebView.class, String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final JsResponse<Object> response = new JsResponse<>();
        try {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            if (activity != null) {
                if (activity instanceof WebViewVideo.WebViewPage) {
                    ((WebViewVideo.WebViewPage) activity).setUploadFileCallback(new FileUploadManager.UploadFileCallback() {
                        @Override
                        public void onCompleteUpload(List<VideoPicPreviewEntity> images) {
                            if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 2498, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Null or empty lists yield status -1 and an error message; otherwise
                            // the full list is sent with status 0.
                            if (images == null || images.size() == 0) {
                                response.status = -1;
                                response.err_msg = "图片上传出错";
                                renderJs(response, callback);
                                return;
                            }
                            response.status = 0;
                            response.data = images;
                            response.err_msg = "";
                            renderJs(response, callback);

                        }
                    });
                }
            }
            FileUploadManager fileUploadManager = new FileUploadManager();
            fileUploadManager.showPickerDialog(default_selected_photo, maxCount, showCrop, canCamera, canAlbum);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
            response.status = -1;
            response.err_msg = e.getMessage();
            renderJs(response, callback);
        }
    }

    public static void ymtAction(WebView view, String ymtUrl) {
        if (PatchProxy.proxy(new Object[]{view, ymtUrl}, null, changeQuickRedirect, true, 2474, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string is handed straight to loadUrl, so a javascript: or custom-scheme URL is
        // processed by the WebView exactly as if the page had navigated to it.
        view.loadUrl(ymtUrl);
    }

    public static void jump2Native(WebView view, String pageId) {
        if (PatchProxy.proxy(new Object[]{view, pageId}, null, changeQuickRedirect, true, 2475, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page routing is left entirely to PluginWorkHelper; this method adds no checks of its
        // own.
        PluginWorkHelper.jump(pageId);
    }

    private static String objectToJson(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 2476, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new Gson is created on each call; serialisation goes through the instrumentation
        // helper, because the instanceof test holds for the instance just created.
        Gson gson = new Gson();
        String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, o) : gson.toJson(o);
        // Each double quote becomes a backslash followed by a quote, so the JSON can sit inside a
        // double-quoted JavaScript string: {"status":0} turns into {\"status\":0}.
        return json.replaceAll("\"", "\\\\\"");
    }

    static void renderJs(JsResponse o, InjectedChromeClient.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{o, callback}, null, changeQuickRedirect, true, 2477, new Class[]{JsResponse.class, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is serialised twice, once for the debug log and once for the callback, so
        // both see the same text.
        LogUtil.debug(objectToJson(o));
        try {
            // A JsCallbackException is logged and swallowed; the page then gets no answer and the
            // caller is not told about the failure.
            callback.invoke(objectToJson(o));
        } catch (InjectedChromeClient.JsCallback.JsCallbackException e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
            e.printStackTrace();
        }
    }

    /**
     * Fires a registered page callback by name without removing it. It returns true only when a
     * callback exists and its invoke did not throw; an unknown name returns false.
     */
    public static boolean preformJsCallback(String callbackName, Object message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callbackName, message}, null, changeQuickRedirect, true, 2478, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mCallBacks.get(callbackName) != null) {
            InjectedChromeClient.JsCallback jsCallback = mCallBacks.get(callbackName);
            try {
                // The message goes through the same quote-escaping JSON conversion as renderJs; an
                // int count of 3, for example, becomes the text 3.
                jsCallback.invoke(objectToJson(message));
                return true;
            } catch (InjectedChromeClient.JsCallback.JsCallbackException e) {
                LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean toLogin(WebView view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2479, new Class[]{WebView.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The login call runs against the current activity with an empty first argument, and its
        // boolean result is returned to the page unchanged.
        return PhoneNumberManager.getInstance().login("", BaseYMTApp.getApp().getCurrentActivity());
    }

    public static boolean checkLogin(WebView view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2480, new Class[]{WebView.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PhoneNumberManager.getInstance().isLoggedIn();
    }

    public static boolean logout(WebView view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2481, new Class[]{WebView.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Always reports true: the page is not told whether the logout actually changed any state.
        UserInfoManager.getInstance().logout();
        return true;
    }

    public static void toChatingPage(WebView view, String im_id, String nickname, String headImage, String content, String userid) {
        if (PatchProxy.proxy(new Object[]{view, im_id, nickname, headImage, content, userid}, null, changeQuickRedirect, true, 2482, new Class[]{WebView.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments are passed in the helper's own order, with userid first and im_id last; the
        // literal "0" is passed through unchanged.
        Intent intent = PluginWorkHelper.buildChatIntent(userid, "0", nickname, headImage, content, im_id);
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // The chat screen is started from the current activity, so a foreground activity must
        // exist at that moment.
        activity.startActivity(intent);
    }

    public static void backJsReturn(WebView view, String type, String data) {
        if (PatchProxy.proxy(new Object[]{view, type, data}, null, changeQuickRedirect, true, 2483, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JsReturnEvent event = new JsReturnEvent();
        event.type = type;
        event.data = data;
        // The event is posted on the bus under the same type string, so only subscribers to that
        // exact type receive the data.
        RxEvents.getInstance().post(type, event);
    }

    public static void postUnReadMsgNum() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The unread count is queried off the main thread, and the callback is then delivered on
        // the UI thread below.
        YMTExecutors.getBackgroundExecutor().execute(new YmtTask("JsScope-queryNumMsgCenterNotRead") {
            @Override
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2499, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final int myMsgNum = ImplFactory.getImpl(IPollingMsgDao.class).getUnreadMsgCount();

                // A zero count is never sent, so the page keeps whatever badge it already shows.
                if (myMsgNum == 0) { //消息为0则不用显示在web页面
                    return;
                }
                // The callback is invoked from the main thread of the current activity, so the
                // count is delivered there rather than on the background thread.
                BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The count is sent through the registered message callback. If the page
                        // never registered one, preformJsCallback returns false and the value is
                        // dropped.
                        JsScope.preformJsCallback(CALLBACK_MESSAGE, myMsgNum);
                    }
                });
            }
        });
    }

    /**
     * One-shot back-press hook: it returns true when the page consumed the press, which lets the
     * caller skip its own back handling.
     */
    public static boolean callBackPress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2485, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mCallBacks.containsKey(CALLBACK_BACKPRESS)) {
            InjectedChromeClient.JsCallback jsCallback = mCallBacks.get(CALLBACK_BACKPRESS);
            try {
                // The page receives an empty argument, and the entry is removed only after a
                // successful invoke, so it must register again to intercept the next press.
                jsCallback.invoke("");
                mCallBacks.remove(CALLBACK_BACKPRESS);
                return true;
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isFromWeb(WebView webView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 2486, new Class[]{WebView.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when the WebView has history to go back to, or when the last page name is contained
        // in the fixed activity class name. The containment check runs on the constant, so a full
        // match of that name passes.
        return webView.canGoBack() || "com.cyrotec.app.mass.web.activity.InnerWebViewActivity".contains(BaseYMTApp.getApp().getLastPageName());
    }

    public static void setAppHost(WebView view, String domain) {
        if (PatchProxy.proxy(new Object[]{view, domain}, null, changeQuickRedirect, true, 2487, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // a page may only switch to one of the hosts that the host setting page offers
        if (view != null && (domain == null || !Arrays.asList(HostSettingActivity.hostEntryValues)
                .contains(Uri.parse(domain.contains("://") ? domain : "http://" + domain).getHost()))) {
            return;
        }
        // The domain is applied to the live API manager first, then saved in settings with a
        // synchronous commit so it persists across restarts.
        APIManager.getInstance().setDomain(domain);
        AppPreferences.getInstance().getSettingsPreferences().edit().putString("setAppHost", domain).commit();
        // The API map is emptied after the domain changes, so entries built for the old host are
        // not reused.
        APIManager.getInstance().getApiMap().clear();
    }

    public static void setRemoveDomain(WebView view, String removeDomain) {
        if (PatchProxy.proxy(new Object[]{view, removeDomain}, null, changeQuickRedirect, true, 2488, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written by reflection under the literal name mRemoveDomain; renaming that
        // field in APIManager would make this silently ineffective.
        ReflectUtil.setField(APIManager.getInstance(), "mRemoveDomain", removeDomain);
        // The value is persisted under its own key with a synchronous commit, alongside the
        // reflected change above.
        AppPreferences.getInstance().getSettingsPreferences().edit().putString("setRemoveDomain", removeDomain).commit();
    }

    public static void setAppVersion(WebView view, String version_name) {
        if (PatchProxy.proxy(new Object[]{view, version_name}, null, changeQuickRedirect, true, 2489, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the API manager's appInfo by reflection with a new AppInfo built from the given
        // version name, then persists that name.
        ReflectUtil.setField(APIManager.getInstance(), "appInfo", new AppInfo("", version_name, 1, null));
        AppPreferences.getInstance().getSettingsPreferences().edit().putString("setAppVersion", version_name).commit();
    }

    public static void invokeNativeMarketBuy(WebView view, String productName, String productId, final InjectedChromeClient.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{view, productName, productId, callback}, null, changeQuickRedirect, true, 2490, new Class[]{WebView.class, String.class, String.class, InjectedChromeClient.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final JsResponse<Object> response = new JsResponse<>();
        // The popup is shown on the current activity, and each outcome below writes the shared
        // response object and renders it to the page.
        PopupViewManager.getInstance().showMarketBuyWithTitle(BaseYMTApp.getApp().getCurrentActivity(), productName, productId, new MarketBuyPopUp.MarketBuyResultListener() {
            @Override
            public void onSucc() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Success and paying both use status 0, so the page has to check data ("success"
                // or "paying") to tell them apart.
                response.status = 0;
                response.data = "success";
                response.err_msg = "";
                renderJs(response, callback);
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2502, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A user cancel reports status -1 with data "cancel".
                response.status = -1;
                response.data = "cancel";
                response.err_msg = "用户取消";
                renderJs(response, callback);
            }

            @Override
            public void onPaying() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                response.status = 0;
                response.data = "paying";
                response.err_msg = "支付中";
                renderJs(response, callback);
            }

            @Override
            public void onFail(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2504, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure uses status -2 and forwards the popup's error text as err_msg.
                response.status = -2;
                response.data = "fail";
                response.err_msg = error;
                renderJs(response, callback);
            }
        });

    }

    /**
     * Fire-and-forget overload: the popup opens with a null listener, so the page gets no result.
     */
    public static void invokeNativeMarketBuy(WebView view, String productName, String productId) {
        if (PatchProxy.proxy(new Object[]{view, productName, productId}, null, changeQuickRedirect, true, 2491, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupViewManager.getInstance().showMarketBuyWithTitle(BaseYMTApp.getApp().getCurrentActivity(), productName, productId,
                (MarketBuyPopUp.MarketBuyResultListener) null);
    }

    public static void hideJdPopOk(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 2492, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the current activity is a WebViewPage; any other activity ignores the
        // call.
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity instanceof WebViewVideo.WebViewPage) {
            LogUtil.debug("hideJdPopOk");
            final WebViewVideo.WebViewPage page = (WebViewVideo.WebViewPage) activity;
            // The flag is set only when the reported URL contains the page's current URL; for
            // example, "page/list?x=1" contains "page/list", so it matches.
            if (url.contains(page.getCur_url())) {
                page.setJdHide(true);
            }
        }
    }

    public static void jsTrackOk(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 2493, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity instanceof WebViewVideo.WebViewPage) {
            LogUtil.debug("jsTrackOk");
            LogUtil.debug("url:>>" + url);
            final WebViewVideo.WebViewPage page = (WebViewVideo.WebViewPage) activity;
            LogUtil.debug("wv_url:>>" + page.getCur_url());
            // Same containment rule as hideJdPopOk, but it sets the track flag instead of the hide
            // flag.
            if (url.contains(page.getCur_url())) {
                page.setJsTrack(true);
            }
        }
    }

    public static void doPayWithTcoin(WebView view, int sku_id, int spu_id, String price,
                                      String price_type, String spec, String title, String desc, String order_id) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(sku_id), new Integer(spu_id), price, price_type, spec, title, desc, order_id}, null, changeQuickRedirect, true, 2495, new Class[]{WebView.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the SKU from page values and hands it to the coin payment flow.
        MerchantSku sku = new MerchantSku();
        sku.sku_id = sku_id;
        sku.spu_id = spu_id;
        try {
            // Both parses share one try block. A non-integer price such as "12.5" throws at once,
            // leaving price and price_type at their defaults, and the payment still starts.
            sku.price = Integer.valueOf(price);
            sku.price_type = Integer.valueOf(price_type);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/JsScope");
        }
        sku.spec = spec;
        sku.title = title;
        sku.desc = desc;
        sku.order_id = order_id;
        EventManagerHelper.startTcoinPayment(sku);
    }

    public static void rightButton(WebView view, String button, String url) {
        if (PatchProxy.proxy(new Object[]{view, button, url}, null, changeQuickRedirect, true, 2494, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // Only YmtComponentActivity screens get a right title-bar button; calls made from other
        // activities are ignored.
        if (activity instanceof YmtComponentActivity) {
            // View changes are posted to the UI thread, because this bridge method may be called
            // from another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A missing or non-Button title-bar view throws, and the exception is
                        // logged by the catch below, so no button is shown.
                        final Button buttonTitle = (Button) activity.findViewById(R.id.tv_title_bar_action);
                        buttonTitle.setText(button);
                        buttonTitle.setVisibility(View.VISIBLE);
                        // Each call replaces the previous listener, so the latest url is the one
                        // opened on tap.
                        buttonTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2506, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                LocalLog.log(v, "com/cyrotec/app/business/web/manager/JsScope$6$1");
                                // A tap routes url through the same PluginWorkHelper.jump path
                                // that jump2Native uses.
                                PluginWorkHelper.jump(url);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/business/web/manager/JsScope$6");
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
