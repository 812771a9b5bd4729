/*
 * Tests whether the app can really record by opening an AudioRecord with the shared static
 * settings, trying to start it, and checking whether it reached the recording state. The static
 * fields are read on each call, so changing them changes the next probe. bufferSize is overwritten
 * with the minimum size for those settings.
 */
package com.cyrotec.app.business.common.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CheckAudioPermission {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //设置采样率,44.1KHz是所有手机都能够兼容的频率
    public static int sampleRate = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSize;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean canRecordAudio(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1048, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        bufferSize = 0;
        // The minimum size reported for the current rate, channel and format is used directly as
        // the record's buffer size.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        //实例化AudioRecord
        final AudioRecord record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        // A failed start is only logged and not rethrown; the recording-state check below then
        // decides the result.
        try {
            //开始录制音频
            record.startRecording();
        } catch (IllegalStateException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/CheckAudioPermission");
            e.printStackTrace();
        }
        //根据开始录音判断是否有录音权限
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            return false;
        }

        record.stop();
        record.release();
        return true;


    }
}
