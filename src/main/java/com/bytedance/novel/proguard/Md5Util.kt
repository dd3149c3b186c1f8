package com.bytedance.novel.proguard

import java.math.BigInteger
import java.security.MessageDigest

/**
 * The MD5 of a string as 32 lower-case hex digits (the key of an offline package's files info),
 * or null when it can't be computed.
 */
object Md5Util {
    fun md5(text: String): String? = try {
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
    } catch (e: Exception) {
        null
    }
}
