/*
 * Stand-in for the device library "net" that com.melneza.baseutils.GlobalConfig loads: the app
 * calls none of its native methods, so the library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
