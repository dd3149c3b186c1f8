/*
 * Stand-in for the device-id shell's native library (cn.zenbedex.android.shell.HelperJNI), which
 * FMAgent loads through NativeLibLoader under its hidden file name: the app calls health (is the
 * library loaded), zenbedex (the device scan, while the sensors run) and onSensorChanged (each
 * sensor event). The scan and the sensor record are the closed library's own and are not rebuilt:
 * both return at once.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_cn_zenbedex_android_shell_HelperJNI_health(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_cn_zenbedex_android_shell_HelperJNI_zenbedex(JNIEnv *env, jclass cls,
        jobject context) {
}

JNIEXPORT void JNICALL Java_cn_zenbedex_android_shell_HelperJNI_onSensorChanged(JNIEnv *env,
        jclass cls, jobject sensorManager, jobject listener, jobject event) {
}
