/*
 * Wraps native encrypt and decrypt routines from the JNIEncrypt library. Both static methods are
 * synchronized on the class, so concurrent calls run one at a time.
 */
package com.lannevel.adx.sdk.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AesParser {
    private static native byte[] jnidecrypt(String value);

    private static native String jniencrypt(byte[] value);

    private static AesParser instance = null;
    private static final Charset CHARSET_UTF8;

    static {
        // The library loads in the static initializer, so if it cannot be found, the first use of
        // the class fails with UnsatisfiedLinkError.
        System.loadLibrary("JNIEncrypt");
        instance = null;
        CHARSET_UTF8 = StandardCharsets.UTF_8;
    }

    public static synchronized String decrypt(String value) {
        return new String(jnidecrypt(value), CHARSET_UTF8);
    }

    public static synchronized String encrypt(String value) {
        return jniencrypt(value.getBytes());
    }

    public static AesParser getInstance() {
        if (instance == null) {
            instance = new AesParser();
        }
        return instance;
    }

}
