/*
 * Bridges page JavaScript to static Java methods through a WebChromeClient. JsCallJava reflects
 * over a class and keeps its public static methods whose first parameter is WebView, keyed by a
 * type signature. It also builds a script that defines a window object whose calls are sent as
 * JSON through prompt(). loadJsScope must run to inject that script. After that, onJsPrompt hands
 * each prompt to callJava, which rebuilds the signature from the argument types, invokes the
 * matching method and returns a JSON code/result string as the prompt's value. JS function
 * arguments become JsCallback objects that later run the stored function through the object's
 * callback entry.
 */
package com.cyrotec.app.business.web.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拦截js请求客户端
 */
public class InjectedChromeClient extends WebChromeClient {
    /**
     * Codes placed in the code field of each reply; the injected dispatcher throws in the page
     * unless the code is 200.
     */
    private static final int INVOKE_SUCCEED = 200;
    private static final int INVOKE_FAILD = 500;
    /**
     * Robust hot-patch hook: when a patch is set here, each PatchProxy.proxy call below reports
     * isSupported, and the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the reflected method table and the generated script; loadJsScope and onJsPrompt both
     * use it.
     */
    private JsCallJava mJsCallJava;
    private final String TAG = InjectedChromeClient.class.getSimpleName();

    public InjectedChromeClient(String resClsName) throws ClassNotFoundException {
        this(Class.forName(resClsName));
    }

    /**
     * The simple class name becomes the window property that the generated script defines, so
     * pages call methods through window.<SimpleName>.
     */
    public InjectedChromeClient(Class resourceClz) {
        this(new JsCallJava(resourceClz.getSimpleName(), resourceClz));
    }

    public InjectedChromeClient(JsCallJava mJsCallJava) {
        this.mJsCallJava = mJsCallJava;
    }

    /**
     * Confirms each alert at once and returns true, so no dialog appears and the page's alert()
     * returns immediately.
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect, false, 2445, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        jsResult.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2446, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onProgressChanged(webView, newProgress);
    }

    /**
     * 加载js详情
     *
     * @param webView
     */
    public void loadJsScope(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 2447, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }

        // jsScope is a javascript: URL, so loading it runs the script in the current page; it is
        // null if the JsCallJava constructor failed.
        String scriptCode = mJsCallJava.getJsScope();
        webView.loadUrl(scriptCode);
        LogUtil.trace(String.format("注入js: \n %s", scriptCode));
        // Checked after loading, so an empty scope is only reported to the trace log, not
        // prevented.
        if (TextUtils.isEmpty(scriptCode)) {
            Trace.d("JsScopeError", "注入 JsScope 失败", "com/ymt360/app/business/web/manager/InjectedChromeClient");
        }
        // removeJavascriptInterface exists from HONEYCOMB on; the three names are removed only on
        // versions above that level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // A second injection is posted to the WebView's message queue so it runs after the current
        // work. The if(!name) guard skips redefining the object when the first load already set
        // it, and the page's onJsScopeReady, if defined, is called in either case.
        webView.post(() -> {
            if (PatchProxy.proxy(new Object[]{scriptCode, webView}, this, changeQuickRedirect, false, 2449, new Class[]{String.class, WebView.class}, Void.TYPE).isSupported) {
                return;
            }

            // The javascript: prefix is removed so the script body can sit inside the if block of
            // a single new javascript: URL.
            webView.loadUrl("javascript:if(!" + mJsCallJava.injectedName + "){" + scriptCode.replaceAll("javascript:", "") + "}if(typeof window.onJsScopeReady === 'function'){onJsScopeReady()}");
        });
    }

    /**
     * Every prompt is treated as a bridge call: the string from callJava is confirmed as
     * prompt()'s return value, which the script parses as JSON. Returning true means the WebView
     * shows no prompt dialog.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url, message, defaultValue, jsPromptResult}, this, changeQuickRedirect, false, 2448, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        jsPromptResult.confirm(mJsCallJava.callJava(webView, url, message));
        return true;
    }

    /**
     * js调用java代码
     */
    public static class JsCallJava {
        private static final String TAG = "JsCallJava";
        /**
         * Reply envelope parsed by the script; for example, code 200 with result "ok" gives
         * {"code": 200, "result": "ok"}.
         */
        private static final String RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";
        /**
         * Created on first use in buildResultJson.
         */
        private Gson gson;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Name of the window property the script defines, and the object that JsCallback scripts
         * call back into.
         */
        private String injectedName;
        private String jsScope;
        /**
         * Keyed by a signature such as name_S_N, built the same way from Java parameter types in
         * getMethodSignature and from JS typeof names in callJava. Overloads that differ only in
         * numeric type share one key, and the method seen later in getDeclaredMethods order
         * replaces the earlier one.
         */
        private HashMap<String, Method> methodsByName;

        public JsCallJava(String injectedName, Class injectedCls) {
            // Any failure, including an empty name, is logged and swallowed. This leaves jsScope
            // null, and methodsByName is also null when the name check fails.
            try {
                if (TextUtils.isEmpty(injectedName)) {
                    throw new RuntimeException("injected name can not be null");
                }
                this.injectedName = injectedName;
                methodsByName = new HashMap<>();

                jsScope = buildJsScope(injectedCls);
            } catch (Exception ex) {
                LocalLog.log(ex, "com/cyrotec/app/business/web/manager/InjectedChromeClient$JsCallJava");
                Log.e(TAG, "init js error:" + ex.getMessage());
            }
        }

        private String buildJsScope(Class injectedCls) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{injectedCls}, this, changeQuickRedirect, false, 2450, new Class[]{Class.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Declared methods only, so inherited ones are never exposed.
            Method[] methods = injectedCls.getDeclaredMethods();
            StringBuilder sb = new StringBuilder("javascript:(function(b){");
            // In the script, a.queue holds JS functions passed as arguments, indexed by the id
            // sent to Java. a.callback(id, flag, ...rest) calls queue[id] with rest and deletes
            // that entry unless flag is truthy; JsCallback's script calls this.
            sb.append(" var a={queue:[],callback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");
            for (Method method : methods) {
                // Modifiers must equal exactly public|static, so a method that is also final or
                // synchronized is skipped.
                if (method.getModifiers() != (Modifier.STATIC | Modifier.PUBLIC)) {
                    continue;
                }
                String sign = getMethodSignature(method);
                if (sign != null) {
                    methodsByName.put(sign, method);
                    // Each accepted name is appended as a.name=, chaining assignments so every
                    // name receives the one dispatcher function appended next; a repeated overload
                    // name just repeats the assignment.
                    sb.append(String.format("a.%s=", method.getName()));
                }
            }
            // The dispatcher takes the method name first and records typeof for each argument. It
            // swaps function arguments for their queue index, sends {method, types, args} as JSON
            // through prompt(), and throws unless the reply code is 200. The forEach then wraps
            // every property except callback, so a.foo(x) calls the dispatcher with ("foo", x).
            // Finally the object is stored as window[injectedName].
            return sb.append("function(){var f=Array.prototype.slice.call(arguments,0);if(f.length<1){throw\"")
                    .append(injectedName)
                    .append(" call error, message:miss method name\"}var e=[];for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;e[e.length]=j;if(j==\"function\"){var d=a.queue.length;a.queue[d]=c;f[h]=d}}var g=JSON.parse(prompt(JSON.stringify({method:f.shift(),types:e,args:f})));if(g.code!=200){throw\"")
                    .append(injectedName)
                    .append(" call error, code:\"+g.code+\", message:\"+g.result}return g.result};Object.getOwnPropertyNames(a).forEach(function(d){var c=a[d];if(typeof c===\"function\"&&d!==\"callback\"){a[d]=function(){return c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))}}});b.")
                    .append(injectedName)
                    .append("=a;").append(" })(window);").toString();
        }

        private String getMethodSignature(Method method) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 2451, new Class[]{Method.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: foo(WebView, String, int, JsCallback) gives foo_S_N_F; the leading WebView
            // adds nothing because callJava always supplies it.
            String signature = method.getName();
            Class<?>[] parameters = method.getParameterTypes();
            int length = parameters.length;
            // Methods without a WebView first parameter get null, which keeps them out of both the
            // script and the map.
            if (length < 1 || parameters[0] != WebView.class) {
                Log.w(TAG, "method(" + signature + ") must use webview to be first parameter, will be pass");
                return null;
            }
            for (int i = 1; i < length; i++) {
                Class<?> parameter = parameters[i];
                if (parameter == String.class) {
                    signature += "_S";
                } else if (parameter == Integer.TYPE || parameter == Long.TYPE ||
                        parameter == Float.TYPE || parameter == Double.TYPE) {
                    // int, long, float and double all map to _N; callJava reads the concrete type
                    // back from the method to convert the value.
                    signature += "_N";
                } else if (parameter == Boolean.TYPE) {
                    signature += "_B";
                } else if (parameter == JSONObject.class) {
                    signature += "_O";
                } else if (parameter == JsCallback.class) {
                    signature += "_F";
                } else {
                    // Any other type, boxed types included, maps to _P, which callJava produces
                    // for JS types other than the five it knows, leaving null in that slot.
                    signature += "_P";
                }
            }
            return signature;
        }

        public String getJsScope() {
            return jsScope;
        }

        /** url: the address of the page that makes the call; only the app's own pages may call. */
        public String callJava(WebView view, String url, String json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, json}, this, changeQuickRedirect, false, 2452, new Class[]{WebView.class, String.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            LogUtil.warn(json);
            // An empty payload and a url that checkWebView rejects both get code 500 with this
            // message, and nothing is invoked.
            if (TextUtils.isEmpty(json) || !checkWebView(url)) {
                return buildResultJson(json, INVOKE_FAILD, "call data empty");
            }
            try {
                JSONObject invocation = NBSJSONObjectInstrumentation.init(json);
                String signature = invocation.getString("method");
                JSONArray types = invocation.getJSONArray("types");
                JSONArray args = invocation.getJSONArray("args");
                int length = types.length();
                // Slot 0 is the WebView that every exposed method takes first, so JS argument i
                // lands in slot i+1.
                Object[] values = new Object[length + 1];
                values[0] = view;
                // numeric argument positions, one decimal digit each
                int number = 0;
                String type;
                // Numbers are not stored yet: their 1-based slot is appended as a decimal digit to
                // number, because int, long or double is known only once the method is found. For
                // example, types string, number, number make number 2 and then 23, and the
                // signature becomes name_S_N_N.
                for (int i = 0; i < length; i++) {
                    type = types.optString(i);
                    if ("string".equals(type)) {
                        signature += "_S";
                        // A JSON null is passed as a Java null rather than read through getString.
                        values[i + 1] = args.isNull(i) ? null : args.getString(i);
                    } else if ("number".equals(type)) {
                        signature += "_N";
                        number = number * 10 + i + 1;
                    } else if ("boolean".equals(type)) {
                        signature += "_B";
                        values[i + 1] = args.getBoolean(i);
                    } else if ("object".equals(type)) {
                        signature += "_O";
                        values[i + 1] = args.isNull(i) ? null : args.getJSONObject(i);
                    } else if ("function".equals(type)) {
                        signature += "_F";
                        // The script sent the function's queue index in its place, so the index
                        // becomes a JsCallback that can later run that function.
                        values[i + 1] = new JsCallback(view, injectedName, args.getInt(i));
                    } else {
                        signature += "_P";
                    }
                }

                // Lookup uses the full signature, so both argument count and type kinds must
                // match; a number passed where foo(WebView, String) expects text finds nothing.
                Method method = methodsByName.get(signature);
                if (method == null) {
                    return buildResultJson(json, INVOKE_FAILD, "not found method(" + signature + ") with valid parameters");
                }
                if (number > 0) {
                    Class<?>[] methodTypes = method.getParameterTypes();
                    while (number > 0) {
                        // realIndex is the last digit of number; for 23 the loop fills slot 3 from
                        // args[2], then slot 2 from args[1], then stops at 0.
                        int realIndex = number - number / 10 * 10;
                        Class<?> clazz = methodTypes[realIndex];
                        // int parameters use getInt, long is parsed from the argument's string
                        // form, and any other parameter gets getDouble.
                        if (clazz == Integer.TYPE) {
                            values[realIndex] = args.getInt(realIndex - 1);
                        } else if (clazz == Long.TYPE) {
                            values[realIndex] = Long.parseLong(args.getString(realIndex - 1));
                        } else {
                            values[realIndex] = args.getDouble(realIndex - 1);
                        }
                        number = number / 10;
                    }
                }

                // The methods are static, so the receiver is null; an exception thrown inside the
                // method arrives wrapped and is handled below.
                Object resultValue = method.invoke(null, values);

                // A void method returns null here, which is sent as result null.
                return buildResultJson(json, INVOKE_SUCCEED, resultValue);
            } catch (Exception ex) {
                LocalLog.log(ex, "com/cyrotec/app/business/web/manager/InjectedChromeClient$JsCallJava");
                // For an exception thrown inside the invoked method, reflection wraps it and
                // getCause holds the method's own exception, whose message is reported. Errors
                // raised directly here, such as from JSON parsing, report their own message.
                if (ex.getCause() != null) {
                    return buildResultJson(json, INVOKE_FAILD, "method execute error:" + ex.getCause().getMessage());
                } else {
                    return buildResultJson(json, INVOKE_FAILD, "method execute error:" + ex.getMessage());
                }
            }
        }

        private boolean checkWebView(String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2453, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            return WebViewController.isAppHost(url);
        }

        private String buildResultJson(String json, int status, Object result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, new Integer(status), result}, this, changeQuickRedirect, false, 2454, new Class[]{String.class, Integer.TYPE, Object.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Converts the result to JSON text: null becomes null, a String is quoted and escaped
            // by JSONObject.quote, numbers, booleans and JSONObject go through String.valueOf, and
            // anything else goes through Gson.
            String resultJsonValue;
            if (result == null) {
                resultJsonValue = "null";
            } else if (result instanceof String) {
                resultJsonValue = JSONObject.quote((String) result);
            } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean ||
                    result instanceof Float || result instanceof Double || result instanceof JSONObject) {
                resultJsonValue = String.valueOf(result);
            } else {
                if (gson == null) {
                    gson = new Gson();
                }
                if (gson instanceof Gson) {
                    resultJsonValue = NBSGsonInstrumentation.toJson(gson, result);
                } else {
                    resultJsonValue = gson.toJson(result);
                }
            }
            // status is 200 or 500 from the callers in this class.
            String resultJson = String.format(RESULT_FORMAT, status, resultJsonValue);
            Log.d(TAG, injectedName + " call json: " + json + " result:" + resultJson);
            return resultJson;
        }
    }

    /**
     * Callback as java parameter
     */
    public static class JsCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Example: injected name Bridge, id 3, flag 0 and args "ok", 5 give
         * javascript:Bridge.callback(3, 0 ,"ok",5); the args string supplies its own leading
         * commas.
         */
        private static final String CALLBACK_SCRIPT_FORMAT = "javascript:%s.callback(%d, %d %s);";
        /**
         * Weak, so a held callback does not keep the WebView alive; invoke throws once it has been
         * collected.
         */
        private WeakReference<WebView> webViewRef;
        private String injectedName;
        /**
         * Index of the JS function in the script's queue array.
         */
        private int callbackId;
        /**
         * Sent as the script's flag: 0 makes the page delete queue[callbackId] after the call, 1
         * keeps it; the default is 0.
         */
        private int permanentFlag;
        // callback only be called once default
        private boolean permanent = true;

        public JsCallback(WebView view, String injectedName, int callbackId) {
            this.webViewRef = new WeakReference<>(view);
            this.injectedName = injectedName;
            this.callbackId = callbackId;
        }

        /**
         * Java execute JS callback
         *
         * @param args : 要添加到 Callback 的参数
         * @throws JsCallbackException
         */
        public void invoke(Object... args) throws JsCallbackException {
            if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 2455, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (webViewRef.get() == null) {
                throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
            }
            // permanent starts true, so the first call passes. It is reset from permanentFlag
            // after each call, so without setPermanentFlag(true) a second invoke throws.
            if (!permanent) {
                throw new JsCallbackException("the JsCallback isn't permanent,cannot be called more than once");
            }

            StringBuilder argsSB = new StringBuilder();
            // Each argument is prefixed with a comma; Strings are wrapped in double quotes and all
            // other values are written through String.valueOf, so a JSONObject arrives as an
            // object literal.
            for (Object arg : args) {
                argsSB.append(",");
                boolean isString = arg instanceof String;
                if (isString) {
                    argsSB.append("\"");
                }
                argsSB.append(String.valueOf(arg));
                if (isString) {
                    argsSB.append("\"");
                }
            }
            final String callStr = String.format(CALLBACK_SCRIPT_FORMAT, injectedName, callbackId, permanentFlag,
                    argsSB.toString());
            final WebView webView = webViewRef.get();

            // A javascript: URL runs the callback in the page; WebView methods are expected on the
            // UI thread, so invoke should be called from there.
            webView.loadUrl(callStr);
            // Removes the same three interface names as loadJsScope, here without a version check.
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");

            // only a permanent callback may be called again
            permanent = permanentFlag > 0;
        }

        /**
         * 添加标记，是否为永久消息推送函数
         *
         * @param permanent
         */
        public void setPermanentFlag(boolean permanent) {
            // Call before invoke: the flag is read when the callback script is built, and after
            // each invoke it decides whether later invokes are allowed.
            this.permanentFlag = permanent ? 1 : 0;
        }

        /**
         * Thrown by invoke when the WebView has been collected or a one-shot callback is called
         * again.
         */
        public static class JsCallbackException extends Exception {

            public JsCallbackException(String detailMessage) {
                super(detailMessage);
            }
        }
    }
}
