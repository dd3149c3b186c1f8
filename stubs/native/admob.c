/*
 * Stand-in for the native library "admob" of the ad exchange (com.lannevel.adx.sdk.base.GlobalConfig):
 * stringFromJNI gives the request signature as 32 hex digits, here two FNV-1a hashes of the signed
 * values joined with "&" (the real signing secret is not rebuilt; the stand-in server checks no
 * signature); symlink makes a symbolic link.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <unistd.h>

static void hash_string(JNIEnv *env, jstring value, uint64_t *a, uint64_t *b) {
    const char *chars = value == NULL ? "null" : (*env)->GetStringUTFChars(env, value, NULL);
    for (const unsigned char *p = (const unsigned char *) chars; *p; p++) {
        *a = (*a ^ *p) * 1099511628211ULL;
        *b = (*b ^ *p) * 1099511628211ULL + 0x9e3779b97f4a7c15ULL;
    }
    *a = (*a ^ '&') * 1099511628211ULL;
    *b = (*b ^ '&') * 1099511628211ULL;
    if (value != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

JNIEXPORT jstring JNICALL Java_com_lannevel_adx_sdk_base_GlobalConfig_stringFromJNI(JNIEnv *env, jclass cls,
        jobject context, jstring s1, jstring s2, jstring s3, jstring s4, jstring s5, jstring s6, jstring s7,
        jstring s8, jstring s9) {
    jstring values[] = {s1, s2, s3, s4, s5, s6, s7, s8, s9};
    uint64_t a = 14695981039346656037ULL, b = 1469598103934665603ULL;
    for (int i = 0; i < 9; i++) {
        hash_string(env, values[i], &a, &b);
    }
    char hex[33];
    snprintf(hex, sizeof hex, "%016llx%016llx", (unsigned long long) a, (unsigned long long) b);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jint JNICALL Java_com_lannevel_adx_sdk_base_GlobalConfig_symlink(JNIEnv *env, jclass cls,
        jstring target, jstring link) {
    const char *t = (*env)->GetStringUTFChars(env, target, NULL);
    const char *l = (*env)->GetStringUTFChars(env, link, NULL);
    int result = symlink(t, l);
    (*env)->ReleaseStringUTFChars(env, target, t);
    (*env)->ReleaseStringUTFChars(env, link, l);
    return result;
}
