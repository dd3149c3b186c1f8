/*
 * Declares static native methods with no Java body, through which Java code reaches native code;
 * for example, InitRunnable calls zenbedex with a Context. Calling any of them before a native
 * library providing it has been loaded throws UnsatisfiedLinkError.
 */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import cn.zenbedex.android.shell.common.SensorListener;

import java.net.HttpURLConnection;

public class HelperJNI {


    public static native void zenbedex(Context context);

    public static native void zenbedex2(Context context);

    public static native byte[] givemefive();

    public static native boolean health();

    public static native byte[] getData2(String eventId);

    public static native String XOnEvent(Context context);


    public static native String err0r(String format, String args0);

    public static native String getdata(HttpURLConnection connection, byte[] entity);

    public static native String base64encode(byte[] key);

    public static native void onSensorChanged(SensorManager sensorManager, SensorListener mSensorListener, SensorEvent event);

}
