package com.cyrotec.app.business.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * A WebView with the pages' JS bridge. A page calls window._dsbridge.call("ns.method", args), args
 * being {"data": ..., "_dscbstub": "callbackName"}; the call reaches the @JavascriptInterface method
 * of the object added under namespace ns ("" when the name has no dot). A method (Object) answers in
 * place with {"code":0,"data":result}; a method (Object, CompletionHandler) answers later through
 * window[callbackName](result), a text quoted and any other value as its JSON. A method that no object has answers {"code":-1}.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        addBridge();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBridge();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void addBridge() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String args) {
                return DWebView.this.call(methodName, args);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    String call(String methodName, String args) {
        int dot = methodName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", -1);
            if (target == null) {
                return answer.toString();
            }
            JSONObject arg = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            Object data = arg.opt("data");
            if (data == JSONObject.NULL) {
                data = null;
            }
            final String callback = arg.optString("_dscbstub", null);
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 2 && types[1] == CompletionHandler.class) {
                    method.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            callBack(callback, value);
                        }
                    });
                    answer.put("code", 0);
                    break;
                } else if (types.length == 1) {
                    Object value = method.invoke(target, data);
                    answer.put("code", 0);
                    answer.put("data", value == null ? JSONObject.NULL : value);
                    break;
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/web/view/DWebView");
        }
        return answer.toString();
    }

    private void callBack(String callback, Object value) {
        if (callback == null) {
            return;
        }
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        final String script = "window." + callback + "&&window." + callback + "(" + json + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
