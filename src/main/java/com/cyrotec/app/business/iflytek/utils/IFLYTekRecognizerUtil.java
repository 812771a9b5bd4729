package com.cyrotec.app.business.iflytek.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekRecognizerCallBack;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

/**
 * Cloud dictation: recognizes what the user says and keeps the recording as a file named after
 * the session ("<millis>.wav") in the save directory.
 */
public class IFLYTekRecognizerUtil {
    private static final String LOG_TAG = "ifly_tek";
    private static final IFLYTekRecognizerUtil instance = new IFLYTekRecognizerUtil();

    private SpeechRecognizer recognizer;
    private IFLYTekRecognizerCallBack callback;
    private String audioFormat = "wav";
    private String audioPath;
    private boolean listening;

    public static IFLYTekRecognizerUtil getInstance() {
        return instance;
    }

    private IFLYTekRecognizerUtil() {
    }

    public IFLYTekRecognizerUtil init(Context context, IFLYTekRecognizerCallBack callback) {
        this.callback = callback;
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(context, code -> {
                if (code != ErrorCode.SUCCESS) {
                    Log.d(LOG_TAG, "语音引擎初始化失败,错误码：" + code);
                }
            });
        }
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        return this;
    }

    /** Silence (ms) before speech after which the session ends. */
    public IFLYTekRecognizerUtil setVadBos(int vadBos) {
        recognizer.setParameter("vad_bos", String.valueOf(vadBos));
        return this;
    }

    /** Silence (ms) after speech after which the session ends. */
    public IFLYTekRecognizerUtil setVadEos(int vadEos) {
        recognizer.setParameter("vad_eos", String.valueOf(vadEos));
        return this;
    }

    /** Whether the result carries punctuation. */
    public IFLYTekRecognizerUtil setPttEnabled(boolean enabled) {
        recognizer.setParameter("asr_ptt", enabled ? "1" : "0");
        return this;
    }

    public IFLYTekRecognizerUtil setAudioFormat(String format) {
        audioFormat = format;
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, format);
        return this;
    }

    /**
     * Names the recording of the next session: name.format in the save directory.
     */
    public IFLYTekRecognizerUtil setAudioPath(String name) {
        audioPath = new File(getSavePath(), name + "." + audioFormat).getAbsolutePath();
        recognizer.setParameter("asr_audio_path", audioPath);
        return this;
    }

    public void startListening() {
        listening = true;
        int ret = recognizer.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            listening = false;
            if (callback != null) {
                callback.onError("听写失败", ret);
            }
        }
    }

    /**
     * Uploads the user's words (JSON "userword" list) so that they are recognized better.
     */
    public void updateLexicon(String words) {
        recognizer.setParameter("text_encoding", "utf-8");
        recognizer.updateLexicon("userword", words, lexiconListener);
    }

    public void stopListening() {
        try {
            if (recognizer != null) {
                recognizer.stopListening();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/iflytek/utils/IFLYTekRecognizerUtil");
        }
        listening = false;
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** The recording of the last session. */
    public String getAudioPath() {
        return audioPath;
    }

    /** Where recordings and downloaded grammar files are kept. */
    public String getSavePath() {
        return new File(BaseYMTApp.getApp().getFilesDir(), "msc").getAbsolutePath();
    }

    public String getAudioDir() {
        return getSavePath();
    }

    private final LexiconListener lexiconListener = (lexiconId, error) -> {
        if (error != null) {
            Log.d(LOG_TAG, "上传词表失败：" + error.getPlainDescription(true));
        }
    };

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (callback != null) {
                callback.onVolumeChanged(volume);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            if (callback != null) {
                callback.onBeginOfSpeech();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (callback != null) {
                callback.onEndOfSpeech();
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            if (isLast) {
                listening = false;
            }
            if (callback != null) {
                callback.onResult(result, isLast);
            }
        }

        @Override
        public void onError(SpeechError error) {
            listening = false;
            if (callback != null) {
                callback.onError(error.getPlainDescription(true), error.getErrorCode());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
