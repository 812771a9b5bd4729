/*
 * Exposes a voice view to Weex pages as a component. Pages set props for titles, content text,
 * colors, wave colors and margins, and call JS methods to start listening, reading aloud, hint
 * audio or recognition. The view's callbacks come back through the IFLYResult methods here, and
 * each one is sent to the page as a global "ify_result" event whose "voice_function" key names the
 * callback. Dismissal is reported separately as a "view_dismiss" event. Every prop and JS method
 * goes through the single view field and does nothing while it is null, before
 * initComponentHostView has run.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.business.iflytek.view.IFLYTekView;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音控件
 */
public class WXIFLYMediaView extends WXComponent<IFLYTekView> implements IFLYTekView.IFLYResult {

    /**
     * Assigned only in initComponentHostView; every setter and JS method checks it for null before
     * use.
     */
    private IFLYTekView view;

    public WXIFLYMediaView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public IFLYTekView initComponentHostView(Context context) {
        // The view is created hidden and registers this component as its result listener, so
        // speech callbacks reach the page only through the overrides below.
        view = new IFLYTekView(context);
        view.setIflyResult(this);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    @JSMethod(uiThread = false)
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    @JSMethod(uiThread = false)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 设置窗口标题内容
     */
    @WXComponentProp(name = "title")
    public void setTitle(String text) {
        if (view != null) {
            view.setPageTitleText(text);
        }
    }

    /**
     * 设置窗口标题内容的字体大小
     */
    @WXComponentProp(name = "title_size")
    public void setTitleSize(int size) {
        if (view != null) {
            view.setPageTitleTextSize(size);
        }
    }

    /**
     * 设置窗口标题内容颜色整形
     */
    @WXComponentProp(name = "title_color_int")
    public void setTitleColor(int color) {
        // The int and string color props go to two overloads of the same view setter, so a page
        // may give either form.
        if (view != null) {
            view.setPageTitleTextColor(color);
        }
    }

    /**
     * 设置窗口标题内容颜色字符
     */
    @WXComponentProp(name = "title_color_string")
    public void setTitleColor(String color) {
        if (view != null) {
            view.setPageTitleTextColor(color);
        }
    }

    /**
     * 设置内容标题
     */
    @WXComponentProp(name = "content")
    public void setContentTitle(String text) {
        if (view != null) {
            view.setContentText(text);
        }
    }


    /**
     * 设置内容标题字体大小
     */
    @WXComponentProp(name = "content_size")
    public void setContentSize(int size) {
        if (view != null) {
            view.setContentTextSize(size);
        }
    }

    /**
     * 设置内容标题字体颜色
     */
    @WXComponentProp(name = "content_color_int")
    public void setContentColor(int color) {
        if (view != null) {
            view.setContentTextColor(color);
        }
    }

    /**
     * 设置内容标题字体颜色
     */
    @WXComponentProp(name = "content_color_string")
    public void setContentColor(String color) {
        if (view != null) {
            view.setContentTextColor(color);
        }
    }

    /**
     * 中间波纹颜色
     */
    @WXComponentProp(name = "wave_colors")
    public void setWaveViewColor(String colorsString) {
        if (view != null) {
            // The colors come as one string joined by "&". For example, "#ff0000&#00ff00" gives
            // two entries. String.split drops trailing empty entries, so "a&b&" also gives two.
            String[] colors = colorsString.split("&");
            view.setWaveViewColors(colors);
        }
    }

    /**
     * Each of the four margin props passes its int unchanged to the matching view setter; no
     * conversion or clamping happens here.
     */
    @WXComponentProp(name = "margin_left")
    public void setMarginLocationLeft(int marginLeft) {
        if (view != null) {
            view.setMarginLocationLeft(marginLeft);
        }
    }

    @WXComponentProp(name = "margin_right")
    public void setMarginLocationRight(int marginRight) {
        if (view != null) {
            view.setMarginLocationRight(marginRight);
        }
    }

    @WXComponentProp(name = "margin_top")
    public void setMarginLocationTop(int marginTop) {
        if (view != null) {
            view.setMarginLocationTop(marginTop);
        }
    }

    @WXComponentProp(name = "margin_bottom")
    public void setMarginLocationBottom(int marginBottom) {
        if (view != null) {
            view.setMarginLocationBottom(marginBottom);
        }
    }


    @JSMethod()
    public void startOnlyListener() {
        // Acts only while the view is hidden, so a second call while it is shown is ignored. The
        // continue flag is cleared before listening starts.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setIs_continue_listener(false);
            view.startListener();
        }
    }

    @JSMethod
    public void startReader() {
        if (view != null) {
            // Resets the continue flag to false, so a true value left by an earlier
            // startReadAndListener call is not reused. Unlike the visibility-guarded starters,
            // this neither checks nor changes visibility.
            view.setIs_continue_listener(false);
            view.startReadVoice();
        }
    }

    @JSMethod
    public void startHintAudio() {
        if (view != null) {
            // Plays hint audio without touching visibility or the continue flag.
            view.startHintAudio();
        }
    }

    @JSMethod
    public void setVoiceTitle(String text) {
        if (view != null) {
            // JS-method counterpart of the "title" prop, usable after the component is built.
            view.setPageTitleText(text);
        }
    }


    @JSMethod
    public void setVoiceContentTitle(String text) {
        if (view != null) {
            // JS-method counterpart of the "content" prop.
            view.setContentText(text);
        }
    }

    @JSMethod
    public void startReaderText(String text) {
        if (view != null) {
            // Same as startReader but reads the given text, again clearing the continue flag
            // first.
            view.setIs_continue_listener(false);
            view.startReadText(text);
        }
    }

    @JSMethod()
    public void startGone() {
        if (view != null) {
            // Hides the view, stops both listening and reading, and then reports dismissal, so the
            // page hears "view_dismiss" only after audio has stopped.
            view.setVisibility(View.GONE);
            view.stopListener();
            view.stopReader();

            goneView(); //通知关闭当前页面
        }
    }

    @JSMethod()
    public void stopListener() {
        if (view != null) {
            // Stops only listening; visibility and any reading are left as they are.
            view.stopListener();
        }
    }

    /**
     *更新语音转文字汇总结果文本步骤，朗读文字，汇总角色文字
     */
    @JSMethod()
    public void upVoiceMsg(String stepContentString, String finalString, String readContentString, String tempContentString) {
        if (view != null) {
            // Null arguments from JS become empty strings, so the view always receives four
            // non-null strings.
            if (stepContentString == null) {
                stepContentString = "";
            }
            if (finalString == null) {
                finalString = "";
            }
            if (readContentString == null) {
                readContentString = "";
            }
            if (tempContentString == null) {
                tempContentString = "";
            }
            view.upVoiceMsg(stepContentString, finalString, readContentString, tempContentString);
        }
    }


    /**
     * 开启语音转文字
     */
    @JSMethod()
    public void startAccept(String finalResultContent) {
        // Like the other visibility-guarded starters, this does nothing if the view is already
        // shown; otherwise it shows the view and passes the given text to startAccept.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAccept(finalResultContent);
        }
    }


    /**
     * 启动语音听写
     */
    @JSMethod()
    public void startListener() {
        if (view != null) {
            // Starts listening with no visibility guard and no flag reset, unlike
            // startOnlyListener.
            view.startListener();
        }
    }

    /**
     * 开启提示音和监听器
     */
    @JSMethod()
    public void startTipAndListener() {
        // Shows the view and plays hint audio, but only while it is hidden.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startHintAudio();
        }
    }

    /**
     * 开启朗读和监听器
     */
    @JSMethod()
    public void startReadAndListener() {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // Sets the continue flag to true before reading starts; startReader and
            // startOnlyListener set it back to false.
            view.setIs_continue_listener(true);
            view.startReadVoice();
        }
    }

    /**
     * 开始语音识别
     */
    @JSMethod()
    public void startAsr() {
        if (view != null) {
            view.startAsr();
        }
    }

    /**
     * 从js层调用师范识别语音关键字
     */
    @JSMethod()
    public void setWord(String word) {
        if (view != null) {
            // Hands the word string to the view unchanged.
            view.setWordParams(word);
        }
    }

    /**
     * 设置显示
     */
    @JSMethod()
    public void startVisible() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends "view_dismiss" with voice_function "view_dismiss". It does not hide the view itself.
     * It is called from startGone, onError, onEndOfSpeech, onCancel and onActivityDestroy.
     */
    public void goneView() {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "view_dismiss");
        getInstance().fireGlobalEventCallback("view_dismiss", data);
    }

    ///回调
    @Override
    public void onBeginOfSpeech() {
        // Each callback builds a fresh map, so no data carries over between events. Pages tell
        // callbacks apart by the voice_function value, since all use the one event name.
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onBeginOfSpeech");
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onError(String code, int error) {
        Map<String, Object> data = new HashMap<>();
        // The string parameter named code goes under "message", and the int error goes under
        // "code". After the error event, a dismissal event follows.
        data.put("voice_function", "onError");
        data.put("message", code);
        data.put("code", error);
        getInstance().fireGlobalEventCallback("ify_result", data);

        //通知关闭当前页面
        goneView();
    }

    @Override
    public void onEndOfSpeech(String content) {
        Map<String, Object> data = new HashMap<>();
        // The recognized content goes under "result", and a dismissal event follows, so a page
        // gets two events in that order.
        data.put("voice_function", "onEndOfSpeech");
        data.put("result", content);
        getInstance().fireGlobalEventCallback("ify_result", data);
        //通知关闭当前页面
        goneView();
    }

    @Override
    public void onResult(String word, boolean isLast) {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onResult");
        // "is_last" lets the page tell partial results from the final one within a session.
        data.put("voice_result", word);
        data.put("is_last", isLast);
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onVolumeChanged(int volume) {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onVolumeChanged");
        data.put("volume", volume);
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onSpeakBegin() {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onSpeakBegin");
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        Map<String, Object> data = new HashMap<>();
        // Forwards buffering progress: percent and the begin and end positions as given, plus the
        // info string.
        data.put("voice_function", "onBufferProgress");
        data.put("percent", percent);
        data.put("begin_pos", beginPos);
        data.put("end_pos", endPos);
        data.put("info", info);
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onSpeakPaused() {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onSpeakPaused");
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onSpeakResumed() {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onSpeakResumed");
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        Map<String, Object> data = new HashMap<>();
        // Same keys as onBufferProgress but without "info".
        data.put("voice_function", "onSpeakProgress");
        data.put("percent", percent);
        data.put("begin_pos", beginPos);
        data.put("end_pos", endPos);
        getInstance().fireGlobalEventCallback("ify_result", data);

    }

    @Override
    public void onCompleted(String error) {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onCompleted");
        // The error string goes under "speech_error" as given. No dismissal follows, unlike
        // onError.
        data.put("speech_error", error);
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onEvent");
        data.put("event_type", eventType);
        data.put("arg1", arg1);
        data.put("arg2", arg2);
        // The Bundle is placed in the map as-is; how it reaches JS depends on Weex's conversion of
        // map values.
        data.put("obj", obj);
        getInstance().fireGlobalEventCallback("ify_result", data);
    }

    @Override
    public void onCancel() {
        Map<String, Object> data = new HashMap<>();
        data.put("voice_function", "onCancel");
        // A cancel is reported and then followed by dismissal, like onError and onEndOfSpeech.
        getInstance().fireGlobalEventCallback("ify_result", data);
        //通知关闭当前页面
        goneView();
    }

    @JSMethod()
    public void startDownload(String url) {
        if (view != null) {
            // The URL is passed unchanged to the view's downloadFile.
            view.downloadFile(url);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Runs the base cleanup first, then hides the view and stops listening and reading.
        // goneView sits outside the null check, so "view_dismiss" is sent even if the host view
        // was never created.
        super.onActivityDestroy();
        if (view != null) {
            view.setVisibility(View.GONE);
            view.stopListener();
            view.stopReader();
        }

        //通知关闭当前页面
        goneView();
    }
}
