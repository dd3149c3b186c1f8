/*
 * Stand-in for the native library "JNIEncrypt" of the ad exchange's config
 * (com.lannevel.adx.sdk.base.AesParser): the real cipher and its key are not rebuilt, so a config
 * is "encrypted" as plain Base64 of its bytes, and decrypted back. The stand-in server sends its
 * config unencrypted (ecp 0).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jstring JNICALL Java_com_lannevel_adx_sdk_base_AesParser_jniencrypt(JNIEnv *env, jclass cls, jbyteArray value) {
    jsize length = (*env)->GetArrayLength(env, value);
    jbyte *bytes = (*env)->GetByteArrayElements(env, value, NULL);
    char *out = malloc(((length + 2) / 3) * 4 + 1);
    int n = 0;
    for (jsize i = 0; i < length; i += 3) {
        unsigned int chunk = (unsigned char) bytes[i] << 16;
        if (i + 1 < length) chunk |= (unsigned char) bytes[i + 1] << 8;
        if (i + 2 < length) chunk |= (unsigned char) bytes[i + 2];
        out[n++] = ALPHABET[(chunk >> 18) & 63];
        out[n++] = ALPHABET[(chunk >> 12) & 63];
        out[n++] = i + 1 < length ? ALPHABET[(chunk >> 6) & 63] : '=';
        out[n++] = i + 2 < length ? ALPHABET[chunk & 63] : '=';
    }
    out[n] = 0;
    (*env)->ReleaseByteArrayElements(env, value, bytes, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_lannevel_adx_sdk_base_AesParser_jnidecrypt(JNIEnv *env, jclass cls, jstring value) {
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    size_t length = strlen(text);
    unsigned char *out = malloc(length / 4 * 3 + 3);
    int n = 0, bits = 0;
    unsigned int chunk = 0;
    for (size_t i = 0; i < length; i++) {
        const char *p = strchr(ALPHABET, text[i]);
        if (text[i] == '=' || p == NULL || *p == 0) {
            continue;
        }
        chunk = (chunk << 6) | (unsigned int) (p - ALPHABET);
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[n++] = (unsigned char) (chunk >> bits);
        }
    }
    (*env)->ReleaseStringUTFChars(env, value, text);
    jbyteArray result = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, result, 0, n, (const jbyte *) out);
    free(out);
    return result;
}
