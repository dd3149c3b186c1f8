/*
 * Forwards every sensor event, together with its manager and this listener, to HelperJNI, but only
 * while both FMAgent flags are set.
 */
package cn.zenbedex.android.shell.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.HelperJNI;

public class SensorListener implements SensorEventListener {
    /**
     * Kept only so it can be passed to the native call with each event.
     */
    private SensorManager mSensorManger;

    public SensorListener(SensorManager sensorManager) {
        mSensorManger = sensorManager;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Both flags are read on every event, so changing either one takes effect on the next
            // event without unregistering. Any native failure is swallowed so that no exception
            // escapes the callback.
            if (FMAgent.SOLOADSUCCESS && FMAgent.SENSOR_ENABLE) {
                HelperJNI.onSensorChanged(mSensorManger, this, event);
            }
        } catch (Throwable ignored) {

        }
    }
}
