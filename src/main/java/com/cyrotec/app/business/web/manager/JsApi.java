/*
 * Exposes native functions that web pages call through the DSBridge JavaScript bridge: a login
 * check, a login prompt, a title-bar action button, and several HTTP request forms. Every method
 * first offers the call to PatchProxy.proxy, and the normal body runs only when no patch takes it.
 * The request methods cast the page's argument to a JSONObject, pull out named parts, and turn
 * each part into JSON text. They then hand that text to one shared HybirdApiManager together with
 * the page's CompletionHandler, which carries the answer back to the page.
 */
package com.cyrotec.app.business.web.manager;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.HybirdApiManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * This class's redirect field, passed to every PatchProxy.proxy call here; the patch library
     * reads it to decide whether a method is taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One manager instance is shared by post, get, postWithQuery, fetch and fetchWithQuery, so
     * every request from this bridge object goes through it.
     */
    private HybirdApiManager api = new HybirdApiManager(1);


    /**
     * 是否已经登录
     */
    @JavascriptInterface
    public int checkLogin(Object msg) {
        // When a patch handles the call, its boxed Integer is unwrapped and returned, and the
        // login check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2456, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        log("checkLogin");
        // The page gets a number rather than a boolean: 1 when logged in and 0 otherwise.
        if (PhoneNumberManager.getInstance().isLoggedIn()) {
            return 1;
        }
        return 0;
    }

    /**
     * 右上角按钮
     */
    @JavascriptInterface
    public void rightButton(Object msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2457, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The page's argument must arrive as a JSONObject; a null argument is logged and the
            // call ends without touching the UI.
            final JSONObject jsonObject = (JSONObject) msg;
            log("rightButton");
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            // optString returns "" for a missing key, so a page that sends only title gets a
            // button whose click jumps with an empty target.
            final String title = jsonObject.optString("title");
            final String targetUrl = jsonObject.optString("target_url");
            // The button is set only when the current activity is a YmtComponentActivity; for any
            // other activity the call does nothing.
            final Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
            if (currentActivity instanceof YmtComponentActivity) {
                // Bridge methods are called off the UI thread, so the view changes are posted to
                // the activity's UI thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2465, new Class[0], Void.TYPE).isSupported) {
                            // If the current layout has no tv_title_bar_action view, findViewById
                            // returns null and setText throws; the exception is caught and logged
                            // so the page's call cannot crash the app.
                            try {
                                Button button = (Button) currentActivity.findViewById(R.id.tv_title_bar_action);
                                button.setText(title);
                                button.setVisibility(View.VISIBLE);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2466, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            // The click handling is wrapped between the NBS enter
                                            // and exit calls, and the jump runs between them.
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            LocalLog.log(v, "com/cyrotec/app/business/web/manager/JsApi$1$1");
                                            // targetUrl was captured when the page called
                                            // rightButton, so a later call replaces the listener
                                            // along with the label.
                                            PluginWorkHelper.jump(targetUrl);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/business/web/manager/JsApi$1");
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return;
            }
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void toLogin(Object msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2458, new Class[]{Object.class}, Void.TYPE).isSupported) {
            log("toLogin");
            // Starts the login flow with an empty first argument, using the application context
            // rather than the current activity.
            PhoneNumberManager.getInstance().goToLogin("", BaseYMTApp.getContext());
        }
    }

    /**
     * Sends a POST built from the page's "url" and "body" and passes the handler so that
     * HybirdApiManager can answer the page. A null argument returns without completing the
     * handler.
     */
    @JavascriptInterface
    public void post(Object msg, final CompletionHandler handler) {
        if (!PatchProxy.proxy(new Object[]{msg, handler}, this, changeQuickRedirect, false, 2459, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            log("post");
            JSONObject jsonObject = (JSONObject) msg;
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            String url = jsonObject.optString("url");
            JSONObject body = jsonObject.optJSONObject("body");
            // optJSONObject gives null when "body" is missing or is not an object, so
            // {"url":"/a","body":"x"} is posted with an empty body string "".
            api.post(url, body == null ? "" : !(body instanceof JSONObject) ? body.toString() : NBSJSONObjectInstrumentation.toString(body), handler);
        }
    }

    /**
     * Same steps as post, but the request goes out through api.get with the body text as its
     * second argument.
     */
    @JavascriptInterface
    public void get(Object msg, final CompletionHandler handler) {
        if (!PatchProxy.proxy(new Object[]{msg, handler}, this, changeQuickRedirect, false, 2460, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            log("get");
            JSONObject jsonObject = (JSONObject) msg;
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            String url = jsonObject.optString("url");
            JSONObject body = jsonObject.optJSONObject("body");
            api.get(url, body == null ? "" : !(body instanceof JSONObject) ? body.toString() : NBSJSONObjectInstrumentation.toString(body), handler);
        }
    }

    /**
     * Like post, but it also reads "query". The query text and the body text are passed as
     * separate arguments, query first, and each becomes "" when absent.
     */
    @JavascriptInterface
    public void postWithQuery(Object msg, final CompletionHandler handler) {
        if (!PatchProxy.proxy(new Object[]{msg, handler}, this, changeQuickRedirect, false, 2461, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            log("postWithQuery");
            JSONObject jsonObject = (JSONObject) msg;
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            String url = jsonObject.optString("url");
            JSONObject query = jsonObject.optJSONObject("query");
            JSONObject body = jsonObject.optJSONObject("body");
            api.postWithParams(url, query == null ? "" : !(query instanceof JSONObject) ? query.toString() : NBSJSONObjectInstrumentation.toString(query), body != null ? !(body instanceof JSONObject) ? body.toString() : NBSJSONObjectInstrumentation.toString(body) : "", handler);
        }
    }

    /**
     * Reads "apiConfig" and "content" and has HybirdApiManager build the request from the config
     * text, using "" for content when it is absent.
     */
    @JavascriptInterface
    public void fetch(Object msg, final CompletionHandler handler) {
        if (!PatchProxy.proxy(new Object[]{msg, handler}, this, changeQuickRedirect, false, 2462, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            log("fetch");
            JSONObject jsonObject = (JSONObject) msg;
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            JSONObject apiConfig = jsonObject.optJSONObject("apiConfig");
            JSONObject content = jsonObject.optJSONObject("content");
            // Without apiConfig there is no request to build; the page gets an empty answer.
            if (apiConfig == null) {
                handler.complete(new JSONObject());
                return;
            }
            api.requestByJson(!(apiConfig instanceof JSONObject) ? apiConfig.toString() : NBSJSONObjectInstrumentation.toString(apiConfig), content == null ? "" : !(content instanceof JSONObject) ? content.toString() : NBSJSONObjectInstrumentation.toString(content), handler);
        }
    }

    /**
     * Like fetch, but it also reads "query"; the query text goes between the config and the
     * content in the call to requestByJsonWithPath.
     */
    @JavascriptInterface
    public void fetchWithQuery(Object msg, final CompletionHandler handler) {
        if (!PatchProxy.proxy(new Object[]{msg, handler}, this, changeQuickRedirect, false, 2463, new Class[]{Object.class, CompletionHandler.class}, Void.TYPE).isSupported) {
            log("fetchWithQuery");
            JSONObject jsonObject = (JSONObject) msg;
            if (jsonObject == null) {
                log("参数为null");
                return;
            }
            JSONObject apiConfig = jsonObject.optJSONObject("apiConfig");
            JSONObject content = jsonObject.optJSONObject("content");
            JSONObject query = jsonObject.optJSONObject("query");
            // As in fetch, a missing apiConfig completes the handler with an empty object, and no
            // request is made.
            if (apiConfig == null) {
                handler.complete(new JSONObject());
                return;
            }
            api.requestByJsonWithPath(!(apiConfig instanceof JSONObject) ? apiConfig.toString() : NBSJSONObjectInstrumentation.toString(apiConfig), query == null ? "" : !(query instanceof JSONObject) ? query.toString() : NBSJSONObjectInstrumentation.toString(query), content != null ? !(content instanceof JSONObject) ? content.toString() : NBSJSONObjectInstrumentation.toString(content) : "", handler);
        }
    }

    /**
     * Writes each message twice: to xlog at info level under the tag "DSBridge JsApi", and to
     * LogUtil at error level.
     */
    private void log(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2464, new Class[]{String.class}, Void.TYPE).isSupported) {
            Log.i("DSBridge JsApi", msg);
            LogUtil.e(msg);
        }
    }


}
