/*
 * Builds the signed parameters for an auth request and checks the server's reply. buildAuthParams
 * joins these fields with '#' into one string: the host app ID, the first signing-certificate
 * SHA-1 hash, the package name, the estimated server time, a fresh unique ID and the secret. It
 * then packs that string through Sword and returns the result with a random Base64 key and the
 * version. verifyResponse stores any non-zero server timestamp together with the local elapsed
 * clock, and judges success from the code and version fields. getServerTimeMillis extrapolates
 * from that stored pair, so it returns 0 until a reply carrying a timestamp has been seen.
 */
package com.bytedance.novel.proguard

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import app.dialog.NovelDocker as Docker
import com.bytedance.security.Sword.Sword
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import org.json.JSONObject

object AuthInfoManager {
    private const val tag = "AuthInfoManager"
    private const val version = "1"
    private const val codeVersionKey = "novel-code-v"
    private const val codeKey = "novel-code"
    private const val timeKey = "novel-x3"
    private const val secretKey = "YOUR_AUTH_SECRET"
    private const val idLimit = 32L

    /**
     * Last server timestamp in milliseconds; stays -1 until verifyResponse sees a non-zero one.
     */
    private var serverTime = -1L

    /**
     * elapsedRealtime at the moment serverTime was set; verifyResponse writes the two together.
     */
    private var elapsedBase = -1L

    private var idGenerator: Random = Random(System.currentTimeMillis())

    /**
     * IDs already issued in the current 30-second window; nextUniqueId clears the list when the
     * window ends.
     */
    private var usedIds: ArrayList<Long> = ArrayList()

    private var random = SecureRandom()

    /**
     * Start of the current ID window, -1 until the first nextUniqueId call.
     */
    private val lastResetTime = AtomicLong(-1L)


    fun getPackageName(application: Context): String {
        return application.packageName
    }

    /**
     * Reads signingInfo on API 28 and up, and the older signatures field below that. Only the
     * first hash is returned: with several signers it is the first apkContentsSigners entry,
     * otherwise the first entry in the certificate history. If the package is not found, the error
     * is logged and an empty array is returned.
     */
    fun getSignatureHashes(application: Context): ByteArray {
        var signHashes: List<ByteArray?> = mutableListOf()
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                var info = application.packageManager.getPackageInfo(
                    application.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signingInfo = info.signingInfo
                signHashes = if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners.map {
                        MessageDigest.getInstance("SHA1").digest(it.toByteArray())
                    }
                } else {
                    signingInfo.signingCertificateHistory.map {
                        MessageDigest.getInstance("SHA1").digest(it.toByteArray())
                    }
                }
            } else {
                val info = application.packageManager.getPackageInfo(
                    application.packageName, PackageManager.GET_SIGNATURES
                )
                signHashes = info.signatures.map {
                    MessageDigest.getInstance("SHA1").digest(it.toByteArray())
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger2.instance.log(tag, "[getSig] ${e.message}")
        }

        return if (signHashes.isNotEmpty()) { signHashes[0] ?: "".toByteArray() } else { ByteArray(0) }
    }

    /**
     * Adds the elapsed time since the last sync to the server time. For example, serverTime
     * 1000000 synced at elapsed 5000, read at elapsed 8000, gives 1003000. Elapsed realtime does
     * not move when the wall clock is changed.
     */
    fun getServerTimeMillis(): Long {
        if (serverTime == -1L) {
            return 0
        }
        var delta = SystemClock.elapsedRealtime() - elapsedBase
        return serverTime + delta
    }

    fun generateRandomString(len: Int): String {
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val sb = StringBuilder(len)
        for (i in 0 until len)
            sb.append(chars[random.nextInt(chars.length)])
        return sb.toString()
    }

    /**
     * Returns a random long that has not been handed out in the current window, drawing again on
     * any duplicate. After 30 seconds the list resets, so an ID can come back in a later window.
     */
    fun nextUniqueId(): Long {
        // Only the first call sets the window start; later calls find the value is no longer -1.
        lastResetTime.compareAndSet(-1, SystemClock.elapsedRealtime())
        var rawId: Long
        val curTime = SystemClock.elapsedRealtime()
        if (curTime - lastResetTime.get() >= 30_000) {
            usedIds.clear()
            lastResetTime.set(curTime)
        }
        do {
            rawId = idGenerator.nextLong()
        } while (usedIds.contains(rawId))
        usedIds.add(rawId)
        return rawId
    }

    /**
     * Five random alphanumeric characters, Base64-encoded with no line wraps.
     */
    fun getEncodedRandomKey(): String {
        return Base64.encodeToString(generateRandomString(5).toByteArray(), Base64.NO_WRAP)
    }

    /**
     * A reply passes when its version is "1" and its code is "0", or when it has no version field
     * at all. A non-numeric timestamp is logged and reported but does not change the result.
     */
    fun verifyResponse(
        info: HashMap<String, String>,
        timeInfo: String
    ): Boolean {
        val gotCode = info[codeKey]
        val gotVersion = info[codeVersionKey]
        val ts = info[timeKey]
        try {
            if (ts != null) {
                val serverTS = ts.toLong()
                // A zero timestamp keeps the previous sync pair.
                if (serverTS != 0L) {
                    serverTime = serverTS
                    elapsedBase = SystemClock.elapsedRealtime()
                }
            }
        } catch (e: NumberFormatException) {
            Logger2.instance.log(tag, "[onResponse] ${e.message}")
            Docker.getInstance().dataService?.monitor("NOVEL_SDK_AUTH_ERROR", JSONObject().put("message", e.message), JSONObject())
        }
        if (gotVersion == "1" && gotCode == "0") {
            return true
        }
        if (gotVersion == null) {
            return true
        }
        return false
    }

    /**
     * Returns the code, random-key and version entries, or an empty map if the native Sword call
     * cannot be linked.
     */
    fun buildAuthParams(
        info: HashMap<String, String>,
        application: Context
    ): HashMap<String, String> {
        // Appends each non-empty key as "&k=v" in map iteration order, then removes every '&'; for
        // example {a=1, b=2} becomes "a=1b=2".
        var rawData = ""
        for ((k, v) in info) {
            if (k.isNotEmpty()) {
                rawData = "$rawData&$k=$v"
            }
        }
        if (rawData.contains("&")) {
            rawData = rawData.replace("&", "")
        }

        val reqInfo = HashMap<String, String>()
        val serverTime = getServerTimeMillis()
        val uniqueId = nextUniqueId()
        // Falls back to "-1" when the docker instance or its app info is missing.
        val curAid = Docker.getInstance()?.appInfo?.hostAid ?: "-1"
        val sigHash = Base64.encodeToString(getSignatureHashes(application), Base64.NO_WRAP)
        val packageName = getPackageName(application)
        try {
            // The order of the fields is fixed; the signature hash and the package name are joined
            // by '$', not '#'.
            val params = "$version#$curAid#$sigHash\$$packageName#$serverTime#$uniqueId#$secretKey#$rawData"
            val code: String = Sword.clientPackedBase64(params.toByteArray(), params.length)
            reqInfo[codeKey] = code
            reqInfo[timeKey] = getEncodedRandomKey()
            reqInfo[codeVersionKey] = version
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            // Clearing leaves no partial entries in the map when the native call fails.
            reqInfo.clear()
            Docker.getInstance().eventReporter?.reportEventJson("sword_link_error", JSONObject())
        }
        return reqInfo
    }
}
