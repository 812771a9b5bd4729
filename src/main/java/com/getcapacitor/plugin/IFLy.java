/*
 * Relays speech recognition to a JavaScript caller through one saved plugin call that answers many
 * times, each answer a JSObject with status, result, volume, error_code and error_msg. start
 * records to a wav file named by a millisecond timestamp. The recognizer callback, stop and cancel
 * share three pieces of state: the saved call, the result fragments in mIatResults and the
 * isComplete flag. stop, or the end of speech, sets isComplete, and only after that does the next
 * recognizer result send the final text and release the call. upVoiceMsg uploads the last
 * recording, and deleteFile removes older recordings in the background.
 */
package com.getcapacitor.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.iflytek.cloud.RecognizerResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.util.CheckAudioPermission;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekRecognizerCallBack;
import com.cyrotec.app.business.iflytek.utils.IFLYTekRecognizerUtil;
import com.cyrotec.app.business.iflytek.utils.IFLYTekSynthesizerUtil;
import com.cyrotec.app.business.iflytek.utils.JsonParser;
import com.cyrotec.app.business.upload.api.PublishVoiceUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status values sent to the caller are 0 when speech begins, 1 for a volume change, 2 for a stop,
 * 3 for the end of speech, 4 for the final text, 5 for a cancel and -1 for an error or a refused
 * permission.
 */
@NativePlugin
public class IFLy extends Plugin {
    /**
     * Sends the upload request in upVoiceMsg.
     */
    private APIFetch api = APIFactory.getApiInstance(this);

    // 用HashMap存储听写结果
    HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Reset to false by start and set to true by onEndOfSpeech, stop and cancel. Until it is true,
     * recognizer results are only collected into mIatResults and sent to no one.
     */
    boolean isComplete = false;
    /**
     * Each handler reads the plugin's saved call and returns quietly when there is none, so events
     * after a cancel or a final answer are dropped.
     */
    IFLYTekRecognizerCallBack iflyTekRecognizerCallBack = new IFLYTekRecognizerCallBack() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // printResult is called before any check, so every fragment is stored even when
            // nothing is sent.
            String result = printResult(results);
            PluginCall call = getSavedCall();
            // Both a saved call and a prior stop or end of speech are needed. A result that
            // arrives while speaking goes unanswered.
            if (call != null && isComplete) {
                JSObject object = new JSObject();
                object.put("status", 4);
                object.put("result", result);
                object.put("volume", -1);
                object.put("error_code", 0);
                object.put("error_msg", "");
                call.success(object);
                // Releasing the call makes status 4 the last message of a session.
                freeSavedCall();

                // 如果最后没有结果。直接删除录音文件
                if (TextUtils.isEmpty(result)) {
                    // Passing the current time removes every timestamp-named recording made before
                    // this moment, the one just made included.
                    deleteFile(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onError(String message, int code) {
            try {
                // The log call is wrapped so that a failing logger cannot stop the error from
                // reaching the caller.
                Log.i("IFLY", "message = " + message + " code = " + code);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Joins the fragments collected so far in insertion order, so the caller still gets
            // partial text with the error.
            StringBuffer resultBuffer = new StringBuffer();

            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            PluginCall call = getSavedCall();
            if (call == null) {
                return;
            }
            JSObject object = new JSObject();
            object.put("status", -1);
            object.put("result", resultBuffer.toString());
            object.put("volume", -1);
            object.put("error_code", code);
            object.put("error_msg", message);
            // The call is freed after an error, so later recognizer events for this session reach
            // no one.
            call.success(object);
            freeSavedCall();
        }

        @Override
        public void onVolumeChanged(int volume) {
            PluginCall call = getSavedCall();
            if (call == null) {
                return;
            }
            JSObject object = new JSObject();
            object.put("status", 1);
            object.put("result", "");
            object.put("volume", volume);
            object.put("error_code", 0);
            object.put("error_msg", "");
            // The call is not freed here, because volume updates repeat during a session.
            call.success(object);
        }

        @Override
        public void onUploadSuccess() {

        }

        @Override
        public void onBeginOfSpeech() {
            PluginCall call = getSavedCall();
            if (call == null) {
                return;
            }
            JSObject object = new JSObject();
            object.put("status", 0);
            object.put("result", "开始录音");
            object.put("volume", -1);
            object.put("error_code", 0);
            object.put("error_msg", "");
            call.success(object);
        }

        @Override
        public void onEndOfSpeech() {
            StringBuffer resultBuffer = new StringBuffer();

            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            PluginCall call = getSavedCall();
            if (call == null) {
                return;
            }
            JSObject object = new JSObject();
            object.put("status", 3);
            object.put("result", resultBuffer.toString());
            object.put("volume", -1);
            object.put("error_code", 0);
            object.put("error_msg", "");
            // Sends the text gathered so far with status 3. The final text comes from the next
            // onResult, which isComplete now lets through.
            call.success(object);
            // The call stays saved so the final result can still arrive.
            isComplete = true;
        }
    };


    /**
     * RETURN_CALLBACK lets the same call answer many times, once for each recognizer event.
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void start(PluginCall call) {
        long start = System.currentTimeMillis();
        try {
            // Without recording access, the permission helper runs, and its callbacks either
            // answer with status -1 or run start again.
            if (!CheckAudioPermission.canRecordAudio(BaseYMTApp.getApp())) {
                PermissionPluglnUtil.getInstance()
                        .setPermissionTip("请在权限中开启麦克风权限，以便您正常使用语音盘点功能")
                        .setSettingTip("请在“权限”设置中开启录音权限，以便您正常使用语音盘点功能")
                        .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})
                        .request(new PermissionPluglnUtil.PermissionCallback() {
                            @Override
                            public void ymtCancel() {
                                ToastUtil.show("未获取到录音权限");
                                JSObject object = new JSObject();
                                object.put("status", -1);
                                object.put("result", "");
                                object.put("volume", -1);
                                object.put("error_code", 0);
                                object.put("error_msg", "未获取到录音权限");
                                call.success(object);
                            }

                            @Override
                            public void ymt2Menu() {

                            }

                            @Override
                            public void ymtGanted() {
                                // The check again, so a microphone that still cannot record ends
                                // here instead of asking again without end.
                                if (CheckAudioPermission.canRecordAudio(BaseYMTApp.getApp())) {
                                    start(call);
                                } else {
                                    ymtCancel();
                                }
                            }
                        });
            } else {
                // Compares against the timestamp taken on entry. If the permission check alone
                // took more than a second, the method returns without starting and without
                // answering.
                if (System.currentTimeMillis() - start > 1000) {
                    return;
                }
                // Stops any speech output and any earlier listening session first, so the new
                // session does not overlap either one.
                IFLYTekSynthesizerUtil.getInstance().stopSpeaking();
                IFLYTekRecognizerUtil.getInstance().stopListening();
                // The recognizer is set up and started inside a Runnable posted to the
                // application's handler, not on the calling thread.
                BaseYMTApp.getApp().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // save() keeps the call open on the bridge after its first answer, and
                        // saveCall below makes it the one that getSavedCall returns.
                        call.save();
                        // 清空历史数据
                        if (!mIatResults.isEmpty()) {
                            // Without this clear, text from the previous session would appear in
                            // front of the new results.
                            mIatResults.clear();
                        }
                        //开启语音识别
                        IFLYTekRecognizerUtil.getInstance().init(getContext(), iflyTekRecognizerCallBack)
                                .setVadBos(100000)
                                .setVadEos(100000)
                                .setPttEnabled(false)
                                .setAudioFormat("wav")
                                .setAudioPath(String.valueOf(System.currentTimeMillis()))
                                .startListening();
                        // Reset after startListening, so results of the new session wait for a
                        // stop or an end of speech.
                        isComplete = false;
                        saveCall(call);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有语音盘点的录音权限
     */
    @PluginMethod
    public boolean checkPermission() {
        // True only when RECORD_AUDIO is granted. Unlike start, this never asks the user for it.
        return ActivityCompat.checkSelfPermission(BaseYMTApp.getApp(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 停止录音
     */
    @PluginMethod
    public void stop(PluginCall call) {
        try {
            // Does nothing when no session is listening, so a second stop sends no second status
            // 2.
            boolean isRecord = IFLYTekRecognizerUtil.getInstance().isListening();
            if (isRecord) {
                IFLYTekRecognizerUtil.getInstance().stopListening();
                PluginCall savedCall = getSavedCall();
                if (savedCall == null) {
                    return;
                }
                JSObject object = new JSObject();
                object.put("status", 2);
                object.put("result", "录制结束");
                object.put("volume", -1);
                object.put("error_code", 0);
                object.put("error_msg", "");
                savedCall.success(object);
                // The call stays saved, so the final onResult can still send status 4 and then
                // free it.
                isComplete = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void cancel(PluginCall call) {
        try {
            IFLYTekSynthesizerUtil.getInstance().stopSpeaking();
            // Stops speech output too, which matches the way start prepares a session.
            IFLYTekRecognizerUtil.getInstance().stopListening();
            PluginCall savedCall = getSavedCall();
            if (savedCall == null) {
                return;
            }
            JSObject object = new JSObject();
            object.put("status", 5);
            object.put("result", "取消录音");
            object.put("volume", -1);
            object.put("error_code", 0);
            object.put("error_msg", "");
            savedCall.success(object);
            // The call is freed right after, so a result that arrives late is stored but never
            // sent.
            isComplete = true;
            freeSavedCall();
            // A cancelled session keeps no recording. Every file made before now is removed in the
            // background.
            deleteFile(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PluginMethod
    public String printResult(RecognizerResult results) {
        // The raw result string is read twice, once for the text and once for its sn field.
        String text = JsonParser.parseResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent. If the JSON fails to parse, sn
            // stays null, which the LinkedHashMap accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keyed by sn, so a fragment with a known sn replaces the old text in place. Fragments sn
        // 1 "hello " and sn 2 "world" join into "hello world".
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();

        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Returns the whole transcript so far, not just this fragment.
        return resultBuffer.toString();
    }

    /**
     * 上传录音
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    public void upVoiceMsg(PluginCall call) {
        // This is the path set by the latest start, read back from the recognizer helper.
        final String voiceUrl = IFLYTekRecognizerUtil.getInstance().getAudioPath();
        String result = call.getString("result");
        // An upload needs a path, a file that still exists and a non-empty "result" argument. If
        // any is missing, status -1 is sent and no request goes out.
        if (!TextUtils.isEmpty(voiceUrl) && new File(voiceUrl).exists() && !TextUtils.isEmpty(result)) {
            api.fetch(new PublishVoiceUploadApi.publishVoiceUploadRequest(voiceUrl), new APICallback<PublishVoiceUploadApi.PublishVoiceUploadResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, PublishVoiceUploadApi.PublishVoiceUploadResponse response) {
                    if (response == null || response.isStatusError()) {
                        //录音失败处理
                        JSObject object = new JSObject();
                        object.put("status", -1);
                        object.put("file_url", "");
                        call.success(object);
                    } else {
                        // The returned file_url is a fixed prefix joined to the filename given by
                        // the server.
                        String path = "http://audio.example/" + response.getData().filename;
                        JSObject object = new JSObject();
                        object.put("status", 0);
                        object.put("file_url", path);
                        call.success(object);
                    }
                    // After any server answer, recordings made before now are deleted, the
                    // uploaded one included.
                    deleteFile(System.currentTimeMillis());
                }

                @Override
                public void failedResponse(int statusCode, String responseString, Header[] headers) {
                    super.failedResponse(statusCode, responseString, headers);
                    //录音失败处理
                    JSObject object = new JSObject();
                    object.put("status", -1);
                    object.put("file_url", "");
                    // A transport failure gets the same status -1 and empty file_url as a
                    // server-side error.
                    call.success(object);
                    deleteFile(System.currentTimeMillis());
                }
            });
        } else {
            //录音失败处理
            JSObject object = new JSObject();
            // No file is deleted on this path, so a recording kept after a missing "result" stays
            // on disk.
            object.put("status", -1);
            object.put("file_url", "");
            call.success(object);
        }
    }

    /**
     * 在后台删除录音目录中文件名时间早于 stopTime 的录音文件
     */
    final void deleteFile(final long stopTime) {
        // Runs on the shared executor rather than the calling thread. Any exception is swallowed,
        // so a failed delete is never reported.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    // listFiles returns null when the directory is missing or unreadable, and the
                    // loop is then skipped.
                    File[] files = new File(IFLYTekRecognizerUtil.getInstance().getAudioDir()).listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            final File f = files[i];
                            if (f.isDirectory()) {
                                continue;
                            }
                            // If the name is not a number, time stays equal to stopTime, the time
                            // < stopTime test fails and the file is kept.
                            long time = stopTime;
                            try {
                                // With stopTime 2000, "1000.wav" parses to 1000 and is deleted,
                                // while "notes.txt" fails to parse and stays.
                                time = Long.parseLong(f.getName().replace(".wav", ""));
                            } catch (Exception e) {

                            }
                            // 如果文件属于小于录音结束的。则需要删除。之后就不考虑了
                            if (!f.isDirectory() && time < stopTime) {
                                f.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // There is no result to return. Deletion is the only effect of this task.
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }
}
