/*
 * Turns the speakerphone on or off from proximity sensor readings for the chat activity. A reading
 * at the sensor's maximum range while speakerMode is set clears speakerMode, releases the wake
 * lock and opens the speakerphone; any other reading sets speakerMode, acquires the wake lock and
 * closes the speakerphone. Readings are skipped while sensorRegistered is set or a headset is on,
 * and each skipped reading clears sensorRegistered.
 */
package com.cyrotec.app.mass.user.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;

public class NativeChatDetailActivity$16 implements SensorEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$16(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6578, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("chat_optimize", "sensorChanged - regist " + activity.sensorRegistered + " - headset " + activity.isHeadsetOn());
        if (!activity.sensorRegistered && !activity.isHeadsetOn()) {
            // For a proximity sensor, values[0] is the measured distance in centimetres.
            float distance = event.values[0];
            Log.i("chat_optimize", "isProximity - " + activity.speakerMode + " - range " + distance + " - " + activity.proximitySensor.getMaximumRange());
            // Exact equality with getMaximumRange is the far test, so any reading below the
            // maximum takes the else branch.
            if (distance == activity.proximitySensor.getMaximumRange() && activity.speakerMode) {
                activity.speakerMode = false;
                activity.releaseWakeLock();
                activity.openSpeakerphone();
            } else {
                activity.speakerMode = true;
                activity.acquireWakeLock();
                activity.closeSpeakerphone();
            }
        } else {
            // the first event after registering the sensor is ignored
            activity.sensorRegistered = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
