/*
 * Runs one initialization pass for FMAgent. It stamps the start time, then takes the FMAgent class
 * lock so passes cannot overlap. Under the lock it registers sensors if enabled, calls the native
 * zenbedex with the Context, and unregisters the sensors again. Whether this succeeds or throws,
 * the registered callback then receives FMAgent.onEvent for the application Context.
 */
package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.shell.common.SensorCollector;
import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.StringDecoder;

final class InitRunnable implements Runnable {
    final Context appContext;
    final Context context;

    InitRunnable(Context appContext, Context ctx) {
        this.appContext = appContext;
        context = ctx;
    }

    @Override
    public void run() {
        // Set before the lock is taken, so a pass that is waiting on another still records when it
        // started.
        FMAgent.mLastInitTime = System.currentTimeMillis();
        try {
            synchronized (FMAgent.class) {
                if (FMAgent.SENSOR_ENABLE) {
                    FMAgent.sensorInitInfo = SensorCollector.registerSensors(appContext);
                }
                Logger2.info(StringDecoder.decode("", "", ""));
                HelperJNI.zenbedex(context);
                Logger2.info(StringDecoder.decode("", "", ""));
                try {
                    if (FMAgent.sensorInitInfo != null) {
                        // Sensors stay registered only around the native call. An unregister
                        // failure is ignored and leaves sensorInitInfo set.
                        SensorCollector.unregisterSensors(FMAgent.sensorInitInfo);
                        FMAgent.sensorInitInfo = null;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Throwable th) {
            // the failure is only logged; the callback is still notified
            try {
                Logger2.info(StringDecoder.decode("", "", ""));
            } finally {
                if (FMAgent.mfmCallBack != null) {
                    FMAgent.mfmCallBack.onEvent(FMAgent.onEvent(appContext));
                }
            }
            return;
        }
        if (FMAgent.mfmCallBack != null) {
            FMAgent.mfmCallBack.onEvent(FMAgent.onEvent(appContext));
        }
    }
}
