/*
 * Supplies the helpers for a Diffie-Hellman exchange followed by AES/CBC, with the group prime,
 * the generator and a token read as hex text from the native novelencrypt library. A caller
 * generates a key pair and sends getPublicKeyBytes to the peer. It then passes the peer's public
 * key and the ciphertext to decryptWithDhSecret, which derives a 32-byte AES key and calls
 * decryptAes. The library loads in the object's init, before any external function can run.
 */
package com.bytedance.novel.encrypt

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.interfaces.DHPublicKey
import javax.crypto.spec.DHParameterSpec
import javax.crypto.spec.DHPublicKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encrypt {

    init {
        System.loadLibrary("novelencrypt")
    }

    // aes init_vector: 16 bytes(128bit), random
    fun generateIv(): ByteArray {
        val iv = ByteArray(16)
        // 使用 SecureRandom 生成不可预测的随机数
        SecureRandom().nextBytes(iv)
        return iv
    }

    // BigInteger dh-generator
    private external fun getDHGInner(): ByteArray

    fun getDH_G(): BigInteger {
        // base16
        val dhgInner = getDHGInner()
        val dhgHex = String(dhgInner)
        // The native bytes are decoded as text and parsed as base-16, so non-hex content makes
        // BigInteger throw.
        return BigInteger(dhgHex, 16)
    }

    // BigInteger dh-prime
    private external fun getDHPInner(): ByteArray

    fun getDH_P(): BigInteger {
        // base16
        val dhpInner = getDHPInner()
        val dhpHex = String(dhpInner)
        return BigInteger(dhpHex, 16)
    }

    // hex string, two chars per byte
    private external fun getDHAESTokenInner(): ByteArray

    fun getDhAesToken(): ByteArray {
        // Splits the hex text into two-character pairs; for example 0aFF gives 0A and FF, which
        // become bytes 10 and -1 because toByte keeps the low eight bits.
        val dhAesTokenHex = String(getDHAESTokenInner()).chunked(2)
        return mutableListOf<Byte>().apply {
            dhAesTokenHex.forEach {
                this.add(it.uppercase(Locale.CHINA).toInt(16).toByte())
            }
        }.toByteArray()
    }

    private lateinit var keyPairGen: KeyPairGenerator

    // DH密钥协商算法：
    // 发起者：1、生成密钥对 publicKey1 和 privateKey1；2、发布公钥 publicKey1；3、DH协商得到 secretKey ；4、使用 secretKey 解密
    // 接收者：1、生成密钥对 publicKey2 和 privateKey2；2、发布公钥 publicKey2 到发起者；3、DH协商得到 secretKey ；4、用secretKey加密
    // 1、生成密钥对
    fun generateDhKeyPair(): KeyPair {
        var keyPair: KeyPair
        // A new generator is made on each call and kept in keyPairGen, so each pair uses the
        // current native P and G.
        keyPairGen = KeyPairGenerator.getInstance("DH")
        keyPairGen.apply {
            initialize(DHParameterSpec(getDH_P(), getDH_G()))
            keyPair = generateKeyPair()
        }
        return keyPair
    }

    // 2、发布公钥. publicKey.y
    fun getPublicKeyBytes(keyPair: KeyPair): ByteArray {
        // toByteArray is signed big-endian and may add a leading zero byte, which the
        // BigInteger(1, ...) read in decryptWithDhSecret ignores.
        return (keyPair.public as DHPublicKey).y.toByteArray()
    }

    // 3、DH协商得到 secretKey
    // 需要 keyAgreement.generateSecret() 生成共享密钥
    // 4、交换的共享密钥，需要发送给 aes 使用，这里跳过前导0后取32字节
    // 5、使用 secretKey 发起者decrypt，接收者encrypt
    fun decryptWithDhSecret(pubKey: ByteArray, keyPair: KeyPair, content: ByteArray, iv: ByteArray): ByteArray {
        val dhPubKey = KeyFactory.getInstance("DH").generatePublic(DHPublicKeySpec(BigInteger(1, pubKey), getDH_P(), getDH_G()))
        val dhKeyAgreement = KeyAgreement.getInstance("DH")
        dhKeyAgreement.init(keyPair.private)
        dhKeyAgreement.doPhase(dhPubKey, true)
        val secretKey = dhKeyAgreement.generateSecret()
        var firstNotEmpty = 0
        for (i in secretKey.indices) {
            if (secretKey[i] != 0.toByte()) {
                break
            }
            firstNotEmpty++
        }
        // Keeps a full 32-byte window. With a 40-byte secret and 9 leading zeros, 9 + 31 = 40 runs
        // past the end, so the start moves back to 8 and the last 32 bytes are used. A secret
        // under 32 bytes gives a negative start, and the slice throws.
        if (firstNotEmpty + 31 >= secretKey.size) {
            firstNotEmpty = secretKey.size - 32
        }
        return decryptAes(
                secretKey.sliceArray(firstNotEmpty..firstNotEmpty + 31),
                iv,
                content)
    }

    // 对称 encrypt
    fun encryptAes(secret: ByteArray, iv: ByteArray, data: ByteArray): ByteArray {
        // A 32-byte secret selects AES-256, and the IV must be 16 bytes, as generateIv produces.
        val keySpec = SecretKeySpec(secret, "AES")
        val ivSpec = IvParameterSpec(iv)
        // AES/CBC, PKCS7Padding
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(data)
    }

    // 对称 decrypt
    fun decryptAes(secret: ByteArray, iv: ByteArray, data: ByteArray): ByteArray {
        val keySpec = SecretKeySpec(secret, "AES")
        val ivSpec = IvParameterSpec(iv)
        // AES/CBC, PKCS7Padding
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(data)
    }

    private external fun getAESTokenInner(): ByteArray

    private external fun setAesContextInner(aesToken: String, aesTokenIv: String)

}
