package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.shell.common.D;
import cn.zenbedex.android.shell.common.SensorHolder;
import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.NativeLibLoader;

import java.util.Map;

/**
 * The shell's entry, which its other files call (written from them): initWithOptions starts the
 * device id collection (D.a), loads the shell's native library (NativeLibLoader) and runs
 * InitRunnable on a thread of its own; onEvent gives the collected ids (D.b) to the host's
 * callback and to web pages (FMJsExport).
 */
public class FMAgent {

    public interface FMCallback {
        void onEvent(String event);
    }

    public static long mLastInitTime;
    public static boolean SENSOR_ENABLE = true;
    public static boolean SOLOADSUCCESS = false;
    public static SensorHolder sensorInitInfo;
    /**
     * The id the server's answer names (HttpHelper).
     */
    public static String xxid;
    public static FMCallback mfmCallBack;

    public static void initWithOptions(Context context, String env, Map options) {
        Context appContext = context.getApplicationContext();
        D.a(appContext);
        synchronized (FMAgent.class) {
            if (!SOLOADSUCCESS) {
                Logger2.info(NativeLibLoader.loadNativeLibrary(appContext));
                try {
                    SOLOADSUCCESS = HelperJNI.health();
                } catch (Throwable th) {
                    Logger2.error(th.toString());
                }
            }
        }
        new Thread(new InitRunnable(appContext, context)).start();
    }

    public static String onEvent(Context context) {
        return D.b().toString();
    }
}
