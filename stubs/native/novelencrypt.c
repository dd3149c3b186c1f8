/*
 * Stand-in for the native library "novelencrypt" that com.bytedance.novel.encrypt.Encrypt loads:
 * it hands out, as hex text, the Diffie-Hellman group (the 2048-bit MODP group of RFC 3526 with
 * generator 2) and a placeholder 32-byte AES key that the client encrypts its key-exchange token
 * with.
 */
#include <jni.h>
#include <string.h>

static const char *DH_P =
    "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A0879"
    "8E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B"
    "0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA4836"
    "1C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804"
    "F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6"
    "955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF";

static const char *DH_G = "02";

/* "novel-stand-in-aes-key-32-bytes!" */
static const char *AES_TOKEN = "6e6f76656c2d7374616e642d696e2d6165732d6b65792d33322d627974657321";

static jbyteArray text(JNIEnv *env, const char *s) {
    jsize n = (jsize) strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) s);
    return bytes;
}

JNIEXPORT jbyteArray JNICALL Java_com_bytedance_novel_encrypt_Encrypt_getDHGInner(JNIEnv *env, jobject self) {
    return text(env, DH_G);
}

JNIEXPORT jbyteArray JNICALL Java_com_bytedance_novel_encrypt_Encrypt_getDHPInner(JNIEnv *env, jobject self) {
    return text(env, DH_P);
}

JNIEXPORT jbyteArray JNICALL Java_com_bytedance_novel_encrypt_Encrypt_getDHAESTokenInner(JNIEnv *env, jobject self) {
    return text(env, AES_TOKEN);
}
