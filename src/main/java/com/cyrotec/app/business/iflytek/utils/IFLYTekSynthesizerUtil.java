/*
 * Wraps one SpeechSynthesizer behind a lazily created singleton. Callers get it with getInstance,
 * call init with a context and callback, may adjust parameters, store text with setText, then call
 * startSpeaking. init creates the synthesizer, sends the SDK's init result to onInitResult and
 * applies the default cloud, PCM, voice, speed, pitch and volume parameters. startSpeaking hands
 * the stored text to the SDK with a listener that forwards each playback event to the current
 * callback and logs it. Start failures and exceptions are reported through callback.onError. The
 * text, voiceName and callback fields are read when each call or event happens, not captured at
 * init.
 */
package com.cyrotec.app.business.iflytek.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekSynthesizerCallBack;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;

/**
 * Process-wide singleton around one SpeechSynthesizer. Every setter and startSpeaking does nothing
 * until init has created the synthesizer.
 */
public class IFLYTekSynthesizerUtil {
    private static String TAG = IFLYTekSynthesizerUtil.class.getSimpleName();
    /**
     * Built once, when the singleton is constructed, from the app's SD path. applyParams hands it
     * to the SDK as TTS_AUDIO_PATH. With an SD path of "/sdcard/app" and "/" as separator, it
     * becomes "/sdcard/app/iflytekaudio/iflyReadTTS/tts.pcm".
     */
    private String audioPath = BaseYMTApp.getApp().getSdPath() + File.separator + "iflytekaudio" + File.separator
            + "iflyReadTTS" + File.separator + "tts.pcm";
    /**
     * setText is the only writer; startSpeaking reads the value at call time.
     */
    private String text = "";// 合成文本
    private SpeechSynthesizer synthesizer;
    /**
     * Kept as a field so applyParams can reapply the setVoiceName choice after it clears all
     * parameters, including a name set before init.
     */
    private String voiceName = "xiaoqi"; // 发音人
    /**
     * Each init call replaces this. The listeners read it when an event fires, so events from a
     * session already playing go to the newest callback.
     */
    IFLYTekSynthesizerCallBack callback=null;

    /**
     * Values are strings because setParameter takes string values; applyParams writes them again
     * on every call.
     */
    private static final String STREAM_TYPE = "3";        // 声音流类型
    private static final String DEFAULT_SPEED = "50";    // 合成语速
    private static final String DEFAULT_PITCH = "50";    // 合成音调
    private static final String DEFAULT_VOLUME = "50";    // 合成音量

    /**
     * Private, so IFLYTekInstance is the only place that creates an instance.
     */
    private IFLYTekSynthesizerUtil() {}

    /**
     * Holder class: the JVM initializes it on the first getInstance call and only once, so
     * concurrent first callers all get the same INSTANCE.
     */
    private static class IFLYTekInstance {

        private static final IFLYTekSynthesizerUtil INSTANCE = new IFLYTekSynthesizerUtil();
    }

    /**
     * The callback is stored before the synthesizer exists. applyParams runs right after
     * createSynthesizer, without waiting for onInitResult. Calling init again replaces both the
     * synthesizer and the callback.
     */
    public IFLYTekSynthesizerUtil init(Context context, IFLYTekSynthesizerCallBack callback) {
        this.callback=callback;
        synthesizer = SpeechSynthesizer.createSynthesizer(context, code -> onInitResult(code));
        applyParams();
        return this;
    }

    /**
     * Static, so it touches no instance state. Success is only logged; failure shows a toast, and
     * the callback is never told.
     */
    private static void onInitResult(int code) {
        Log.d(TAG, "InitListener init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            // 初始化失败
            try {
                Log.e("zkh", "iflytek createIFLYSynthesizer init failed" + code);
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/IFLYTekSynthesizerUtil");
                e.printStackTrace();
            }
            ToastUtil.show((CharSequence) "语音引擎初始化失败");
        }
    }

    /**
     * 初始化设置语音合成的参数，可以在这里统一初始化整个实例的，也可以每次设置一次
     */
    public void applyParams() {
        // Before init this returns at once. Otherwise the PARAMS reset that follows wipes any
        // pitch, speed, volume or focus values set earlier, and the defaults below replace them.
        // voiceName survives because it is read back from the field.
        if (synthesizer == null) return;
        // 清空参数
        synthesizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置云端合成
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");
        // 设置音频格式
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");

        // 设置音频保存路径
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, audioPath);
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, STREAM_TYPE);
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
        synthesizer.setParameter(SpeechConstant.SPEED, DEFAULT_SPEED);
        synthesizer.setParameter(SpeechConstant.PITCH, DEFAULT_PITCH);
        synthesizer.setParameter(SpeechConstant.VOLUME, DEFAULT_VOLUME);

        // 播放时请求音频焦点
        synthesizer.setParameter(SpeechConstant.REQUEST_FOCUS, "true");
    }

    /**
     * 设置参数而已
     */
    public IFLYTekSynthesizerUtil setParameter(String key, String value) {
        // The pair is not stored. Before init it is dropped, and a later applyParams or
        // resetParams clears it.
        if (synthesizer != null)
            synthesizer.setParameter(key, value);
        return this;
    }

    /**
     * Unlike applyParams, this clears every parameter (engine, audio path, voice) and sets no
     * defaults again.
     */
    public IFLYTekSynthesizerUtil resetParams() {
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.PARAMS, null);
        }
        return this;
    }

    /**
     * The name is stored even before init, so a later init applies it through applyParams.
     * setPitch, setSpeed and setVolume instead drop their value when there is no synthesizer.
     */
    public IFLYTekSynthesizerUtil setVoiceName(String voiceName) {
        this.voiceName = voiceName;
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, this.voiceName);
        }
        return this;
    }

    /**
     * The int is sent as its decimal string, for example 60 becomes "60". It is not kept, so the
     * next applyParams restores DEFAULT_PITCH.
     */
    public IFLYTekSynthesizerUtil setPitch(int pitch) {
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.PITCH, String.valueOf(pitch));
        }
        return this;
    }

    public IFLYTekSynthesizerUtil setSpeed(int speed) {
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.SPEED, String.valueOf(speed));
        }
        return this;
    }

    public IFLYTekSynthesizerUtil setVolume(int volume) {
        if (synthesizer != null) {

            synthesizer.setParameter(SpeechConstant.VOLUME, String.valueOf(volume));
        }
        return this;
    }


    /**
     * 启动合成线程，播放
     */
    public void startSpeaking() {
        // Before init, this returns without calling onError, so the caller gets no event at all.
        if (synthesizer == null)
            return;
        try {
            Log.i("zkh", "IFLYTekSynthesizerUtil.startSpeaking");
            // A new listener is made for each call. Each handler reads the callback field when its
            // event fires and forwards the SDK arguments unchanged.
            int code = synthesizer.startSpeaking(text, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    if(callback!=null){
                        callback.onSpeakBegin();
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onSpeakBegin");
                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                    if(callback!=null){
                        callback.onBufferProgress(percent,beginPos,endPos,info);
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onBufferProgress :" + percent + "-" + beginPos + "-" + endPos + "-" + info);
                }

                @Override
                public void onSpeakPaused() {
                    if(callback!=null){
                        callback.onSpeakPaused();
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onSpeakPaused");
                }

                @Override
                public void onSpeakResumed() {
                    if(callback!=null){
                        callback.onSpeakResumed();
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onSpeakResumed");
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                    if(callback!=null){
                        callback.onSpeakProgress(percent,beginPos,endPos);
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onSpeakProgress :" + percent + "-" + beginPos + "-" + endPos);
                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    if(callback!=null){
                        // The callback gets the SpeechError serialized by JsonHelper as a string,
                        // not the error object.
                        callback.onCompleted(JsonHelper.toJson(speechError));
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onSpeakResumed:" + JsonHelper.toJson(speechError));
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
                    if(callback!=null){
                        callback.onEvent(eventType, arg1, arg2, bundle);
                    }
                    Log.i("zkh", "IFLYTekSynthesizerUtil.onEvent :" + eventType + "-" + arg1 + "-" + arg2);
                }
            });
            // A non-success start code goes to onError with a fixed message. No listener events
            // are expected for that attempt.
            if (code != ErrorCode.SUCCESS) {
               if(callback!=null){
                   callback.onError("iflytek synthesizer start fail",code);
               }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/IFLYTekSynthesizerUtil");
            e.printStackTrace();
            if(callback!=null){
                // An exception here carries no SDK error code, so the generic unknown code is reported.
                callback.onError(e.getMessage(),ErrorCode.ERROR_UNKNOWN);
            }
        }
    }

    /**
     * 停止合成播放
     */
    public IFLYTekSynthesizerUtil stopSpeaking() {
        // Before init this does nothing and still returns this for chaining.
        try {
            if (synthesizer != null)
                synthesizer.stopSpeaking();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/IFLYTekSynthesizerUtil");
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Only stores the text. It has no effect on a session already speaking and is used by the next
     * startSpeaking.
     */
    public IFLYTekSynthesizerUtil setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Writes "true" or "false", the same form applyParams uses for its default of "true". A later
     * applyParams sets it back to "true".
     */
    public IFLYTekSynthesizerUtil setRequestAudioFocus(boolean request) {
        if (synthesizer != null) {
            synthesizer.setParameter(SpeechConstant.REQUEST_FOCUS, String.valueOf(request));
        }
        return this;
    }



    /**
     * 单例方法
     */
    public static IFLYTekSynthesizerUtil getInstance() {
        return IFLYTekInstance.INSTANCE;
    }
}
