/*
 * Small helpers for sound: play a raw resource, start and stop an AMR_NB microphone recording on a
 * MediaRecorder the caller supplies, and read an audio file's duration. The caller owns the
 * MediaRecorder from startRecording until stopRecorder releases it. getAudioDuration uses a
 * throwaway MediaPlayer only to read metadata; when the file cannot be parsed, it estimates the
 * duration from the file size. Each method first asks PatchProxy and returns its result when it
 * isSupported.
 */
package com.cyrotec.app.mass.user.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class MultimediaUtil {
    /**
     * The extension matching the AMR_NB output format that startRecording sets.
     */
    public static final String amrExtension = ".amr";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放资源文件id的音乐
     *
     * @param context
     * @param resId
     */
    public static void playResource(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 7795,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        // MediaPlayer.create returns a prepared player. The completion listener releases it when
        // playback ends, so the caller holds no handle and cannot stop playback early.
        MediaPlayer player = MediaPlayer.create(context, resId);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    public static void stopRecorder(MediaRecorder mRecorder) {
        if (PatchProxy.proxy(new Object[]{mRecorder}, null, changeQuickRedirect, true, 7796,
                new Class[]{MediaRecorder.class}, void.class).isSupported) {
            return;
        }
        // stop can throw, for example when no audio was captured. It is caught so that release
        // still runs and frees the microphone; after this call the recorder cannot be reused.
        if (mRecorder != null) {
            try {
                //停止录音并释放麦克风
                mRecorder.stop();
            } catch (Exception e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/MultimediaUtil");
                e.printStackTrace();
            }
            mRecorder.release();
        }
    }

    public static void startRecording(MediaRecorder mRecorder, String filePath) throws Exception {
        if (PatchProxy.proxy(new Object[]{mRecorder, filePath}, null, changeQuickRedirect, true, 7797,
                new Class[]{MediaRecorder.class, String.class}, void.class).isSupported) {
            return;
        }
        // MediaRecorder requires this order: source, then output format, then encoder and file,
        // then prepare and start. Any other order throws IllegalStateException. Exceptions are not
        // caught and reach the caller.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置输出格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码
        mRecorder.setOutputFile(filePath);// 设置录音保存的路径
        mRecorder.prepare();// 准备
        mRecorder.start();
    }

    //无法解析音频时按文件大小估算时长(毫秒)，估算值不足1000时返回1001
    public static int getAudioDuration(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 7798,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/MultimediaUtil");
            e.printStackTrace();
            final File file = new File(filePath);
            if (file.exists()) {
                // The two steps reduce to length / 1.6, that is 1.6 bytes per millisecond. A
                // 3200-byte file gives 2000 ms. A 1000-byte file gives 625, which is below 1000,
                // so 1001 is returned.
                final double mbSize = file.length() / (double) 1000;

                Double temp = mbSize * 1000.0 / 1.6;
                // On the estimate path the player is released here, because this branch returns
                // before the release below.
                mediaPlayer.release();
                if (temp.intValue() >= 1000) {
                    return temp.intValue();
                } else {
                    return 1000 + 1;
                }
            }
        }
        // After a successful prepare, getDuration gives the length in milliseconds; the player is
        // released at once because it was only used to read this value.
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();

        return duration;
    }

}
