/*
 * Wraps one shared SpeechRecognizer in a lazily created singleton and forwards its events to a
 * single IFLYTekRecognizerCallBack. Callers run init first, which creates the recognizer and
 * stores the callback. loadGrammar then builds an ABNF grammar, and grammarListener saves the
 * resulting id in BaseAppPreferences. requestPermissionAndStart later reads that id back in
 * applyParameters and starts listening only after record-audio permission is granted. The vad_bos
 * and vad_eos values are kept in fields so applyParameters can send them again after it clears the
 * parameters, and each public method first asks PatchProxy, skipping its body whenever the proxy
 * result is marked supported.
 */
package com.cyrotec.app.business.iflytek.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekRecognizerCallBack;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;

// 语音识别封装工具类
public class IFLYTekRecognizerUtil1 {
    /**
     * Redirect passed to every PatchProxy.proxy check below; whenever the returned result is
     * marked supported, that result is used and the normal body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Toast toast;
    SpeechRecognizer recognizer;

    private String cachedText = null;
    private String cachedPath = null;
    private String grammarContent = null;
    private String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/test";
    private String resultType = "json";
    /**
     * Stays null until a setter runs while a recognizer exists; applyParameters sends again only
     * the values that are not null.
     */
    private String vadBosValue = null;
    private String vadEosValue = null;

    /**
     * Preferences key for the grammar id from a successful cloud build, which applyParameters
     * reads later; because it is persisted, a built grammar outlives this object.
     */
    private final String grammarIdKey = "grammar_abnf_id";
    private final String abnfType = "abnf";
    private final String bnfType = "bnf";

    String engineType = "cloud";
    String logTag = "ifly_tek";

    IFLYTekRecognizerCallBack callback = null;

    /**
     * Holder class: the single instance is created the first time getInstance reaches
     * IFLYTekInstance.instance, and class initialization guarantees that happens once.
     */
    private static class IFLYTekInstance {
        public static ChangeQuickRedirect patchRedirect;
        private static final IFLYTekRecognizerUtil1 instance = new IFLYTekRecognizerUtil1();
    }

    public static IFLYTekRecognizerUtil1 getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1367, new Class[0], IFLYTekRecognizerUtil1.class);
        if (proxyResult.isSupported) {
            return (IFLYTekRecognizerUtil1) proxyResult.result;
        }
        return IFLYTekInstance.instance;
    }

    private IFLYTekRecognizerUtil1() {

    }

    // 初始化工具类
    public IFLYTekRecognizerUtil1 init(Context context, IFLYTekRecognizerCallBack callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callback}, this, patchRedirect, false, 1368, new Class[]{Context.class, IFLYTekRecognizerCallBack.class}, IFLYTekRecognizerUtil1.class);
        if (proxyResult.isSupported) {
            return (IFLYTekRecognizerUtil1) proxyResult.result;
        }
        // The callback is replaced on each init, so only the most recent caller receives
        // recognizer events.
        this.callback = callback;
        this.recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, patchRedirect, false, 1378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // A non-zero code means the engine failed to start; the failure is logged and
                // shown as a toast, but the callback is not told.
                if (code != 0) {
                    try {
                        Log.e("speech_tag", "iflytek createRecognizer init failed" + code);
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/cyrotec/app/business/iflytek/utils/IFLYTekRecognizerUtil1$1");

                        e.printStackTrace();
                    }
                    ToastUtil.show((CharSequence) "语音引擎初始化失败");
                }
            }
        });
        return this;
    }

    // 加载语法文件
    public IFLYTekRecognizerUtil1 loadGrammar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1369, new Class[]{Context.class}, IFLYTekRecognizerUtil1.class);
        if (proxyResult.isSupported) {
            return (IFLYTekRecognizerUtil1) proxyResult.result;
        }

        // The grammar file is looked up in the save directory of IFLYTekRecognizerUtil; if the
        // directory or the file is missing, the method stops with a toast and nothing is built.
        File parent = new File(IFLYTekRecognizerUtil.getInstance().getSavePath());
        if (!parent.exists()) {
            ToastUtil.show((CharSequence) "请先下载语法文件");
            return this;
        }

        File file = new File(parent, "grammar_zy.abnf");
        Log.d("load_file", file + "");

        if (!file.exists()) {
            ToastUtil.show((CharSequence) "请先下载语法文件");
            return this;
        }

        this.grammarContent = FucUtil.readFileText(context, file.toString(), "utf-8");
        // Before init there is no recognizer, so the text is read but no grammar is built and no
        // id gets stored.
        if (recognizer != null) {
            String grammar = new String(grammarContent);
            // 设置参数
            recognizer.setParameter("engine_type", engineType);
            recognizer.setParameter("text_encoding", "utf-8");
            // The outcome arrives in two steps: ret here only says whether the request started,
            // while the grammar id arrives later in grammarListener.onBuildFinish.
            int ret = recognizer.buildGrammar(abnfType, grammar, grammarListener);
            if (ret != 0) {
                Log.d(logTag, "语法构建失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
        return this;
    }

    // 请求权限并且开始识别
    public void requestPermissionAndStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1370, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (recognizer != null) {
            // applyParameters returns false when no grammar id is stored, for example before any
            // loadGrammar build has finished; the caller is then told through onError with code
            // -1, and no permission is asked.
            if (!applyParameters()) {
                if (callback != null) {
                    callback.onError("语法构建失败", -1);
                }
                return;
            }

            PermissionPluglnUtil.getInstance().setTitle("没有录音权限，客户可听不到您的声音哦～").setMessage("请在“权限”设置中开启录音权限，客户才能听到您的声音。").setPermissions(new String[]{"android.permission.RECORD_AUDIO"}).request(new PermissionPluglnUtil.PermissionCallback() {
                public void ymtGanted() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1379, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (recognizer != null && recognizerListener != null) {
                        // Listening starts only after permission is granted, and a non-zero return
                        // is passed to onError with that same code.
                        int ret = recognizer.startListening(recognizerListener);
                        if (ret != 0) {
                            if (callback != null) {
                                callback.onError("语音引擎初始化失败", ret);
                            }
                        }
                    }
                }

                public void ymtCancel() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1380, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (callback != null) {
                        callback.onError("未获取到录音权限", -1);
                    }
                }

                public void ymt2Menu() {
                }
            });
        }
    }

    // 开始识别
    public void startListening() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1371, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Unlike requestPermissionAndStart, this path neither reapplies parameters nor checks
        // permission, and it drops the return code of startListening.
        if (recognizer != null) {
            recognizer.startListening(recognizerListener);
        }
    }

    // 设置识别参数,静音超时时间
    public IFLYTekRecognizerUtil1 setVadBos(int vadBos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(vadBos)}, this, patchRedirect, false, 1372, new Class[]{Integer.TYPE}, IFLYTekRecognizerUtil1.class);
        if (proxyResult.isSupported) {
            return (IFLYTekRecognizerUtil1) proxyResult.result;
        }

        // With no recognizer yet, the value is dropped rather than kept, so these setters only
        // take effect after init.
        if (recognizer != null) {
            vadBosValue = String.valueOf(vadBos);
            recognizer.setParameter("vad_bos", vadBosValue);
        }

        return this;
    }

    // 设置识别参数,说话后的断句
    public IFLYTekRecognizerUtil1 setVadEos(int vadEos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(vadEos)}, this, patchRedirect, false, 1373, new Class[]{Integer.TYPE}, IFLYTekRecognizerUtil1.class);
        if (proxyResult.isSupported) {
            return (IFLYTekRecognizerUtil1) proxyResult.result;
        }

        if (recognizer != null) {
            vadEosValue = String.valueOf(vadEos);
            recognizer.setParameter("vad_eos", vadEosValue);
        }

        return this;
    }

    /**
     * Rebuilds the recognizer parameters from scratch and returns whether a stored grammar id was
     * found. It does not check recognizer for null, so init must have run;
     * requestPermissionAndStart only calls it inside its own null check.
     */
    public boolean applyParameters() {
        boolean result = false;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1374, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // A null "params" clears the parameters set earlier, including any vad_bos or vad_eos
        // values. Values given to those setters are therefore set again right after clearing.
        recognizer.setParameter("params", null);
        if (vadBosValue != null) {
            recognizer.setParameter("vad_bos", vadBosValue);
        }
        if (vadEosValue != null) {
            recognizer.setParameter("vad_eos", vadEosValue);
        }

        // 设置云端识别使用的语法id

        recognizer.setParameter("engine_type", engineType);
        // Example: once a build has stored an id, result_type json and cloud_grammar are set and
        // true is returned. With no stored id both settings are skipped, while the engine type and
        // audio settings are still applied, and false is returned.
        String grammarId = BaseAppPreferences.getInstance().getString(grammarIdKey, null);
        if (!TextUtils.isEmpty(grammarId)) {
            recognizer.setParameter("result_type", resultType);
            recognizer.setParameter("cloud_grammar", grammarId);
            result = true;
        }

        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format", "wav");
        // Recorded audio is saved as WAV to asr.wav under the msc folder of external storage, a
        // path fixed here rather than taken from cacheDirPath.
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/asr.wav");
        return result;
    }

    /**
     * Cancels any running session and then destroys the recognizer; cancelAndDestroyRecognizer
     * below runs exactly the same steps.
     */
    public void cancelAndDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any exception from stopListening is logged and swallowed, so callers never see it.
        try {
            if (recognizer != null) {
                recognizer.stopListening();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/IFLYTekRecognizerUtil1");

            e.printStackTrace();
        }
    }

    public void cancelAndDestroyRecognizer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1377, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    /**
     * Runs when a buildGrammar started by loadGrammar finishes. On success with the cloud engine
     * and a non-empty id, the id is saved, and that is what later lets applyParameters return
     * true; a failure is only logged.
     */
    private GrammarListener grammarListener = new GrammarListener() {

        @Override
        public void onBuildFinish(String grammarId, SpeechError error) {
            if (PatchProxy.proxy(new Object[]{grammarId, error}, this, patchRedirect, false, 1381, new Class[]{String.class, SpeechError.class}, Void.TYPE).isSupported) {
                return;
            }

            if (error == null) {
                if (engineType.equals("cloud") && !TextUtils.isEmpty(grammarId)) {
                    BaseAppPreferences.getInstance().putString(grammarIdKey, grammarId);
                }

                Log.d(logTag, "语法构建成功：" + grammarId);
            } else {
                Log.d(logTag, "语法构建失败,错误码：" + error.getErrorCode());
            }
        }
    };

    /**
     * Passed to startListening by both start paths. Each event reaches callback only when one is
     * set, and onEvent is ignored.
     */
    RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1382, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            Log.i("speech_tag", "IFLYTekRecognizerUtil.onBeginOfSpeech");
            if (callback != null) {
                callback.onBeginOfSpeech();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 1386, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                return;
            }

            // 错误码10118不回调
            if (error.getErrorCode() != 10118 && callback != null) {
                // The error code is still logged below, even when it is not forwarded.
                callback.onError(error.getPlainDescription(true), error.getErrorCode());
            }

            Log.i("ifly_tek", "onError Code：" + error.getErrorCode());
        }


        @Override
        public void onEndOfSpeech() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1385, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (callback != null) {
                callback.onEndOfSpeech();
            }
            Log.i("ifly_tek", "IFLYTekRecognizerUtil.onEndOfSpeech");
        }


        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // isLast is packed as byte 1 or 0 only for the proxy check; the callback receives the
            // original boolean together with the raw result.
            if (PatchProxy.proxy(new Object[]{result, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1384, new Class[]{RecognizerResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (callback != null) {
                callback.onResult(result, isLast);
            }
        }


        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume), data}, this, patchRedirect, false, 1383, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }

            if (callback != null) {
                // Only the volume reaches the callback; the audio bytes serve just to log their
                // length.
                callback.onVolumeChanged(volume);
            }
            Log.i("speech_tag", "IFLYTekRecognizerUtil.onVolumeChanged ");
            Log.d(logTag, "当前正在说话，音量大小：" + volume);
            Log.d(logTag, "返回音频数据：" + data.length);
        }
    };
}
