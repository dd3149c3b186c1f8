/*
 * Sets up a per-instance Diffie-Hellman exchange and decrypts values that use it. generateToken
 * makes a fresh key pair and IV, keeps both in fields, and returns a pair keyed "y" whose value
 * carries the AES-encrypted public key. decryptHeader later reads "c" and "y" from a header map
 * and, through decryptValue, decrypts a body with the stored key pair. So generateToken must run
 * first on the same instance, and each new call replaces the key pair later decryption uses.
 */
package app.dialog;

import android.util.Base64;

import com.bytedance.novel.encrypt.Encrypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AdTokenCodec {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until generateToken has run; decryptValue passes whatever it holds at that moment.
     */
    private KeyPair keyPair;
    private byte[] randomIv;

    public final Pair<String, String> generateToken() throws Throwable {
        KeyPair dhKeyPair = Encrypt.INSTANCE.generateDhKeyPair();
        this.keyPair = dhKeyPair;
        this.randomIv = Encrypt.INSTANCE.generateIv();
        byte[] publicKey = Encrypt.INSTANCE.getPublicKeyBytes(dhKeyPair);
        // The public key is encrypted with the key from getDhAesToken and the fresh IV.
        byte[] encryptedContent = Encrypt.INSTANCE.encryptAes(Encrypt.INSTANCE.getDhAesToken(), this.randomIv, publicKey);
        // the token is the IV followed by the encrypted content
        byte[] ivAndContent = ArraysKt.plus(this.randomIv, encryptedContent);
        // With Base64.NO_WRAP the token has no line breaks.
        byte[] encodedToken = Base64.encode(ivAndContent, Base64.NO_WRAP);
        // Base64 output is ASCII, so reading it as UTF-8 loses nothing.
        return new Pair<>("y", new String(encodedToken, Charsets.UTF_8));
    }

    private final String decryptValue(String ctype, String token, String originalData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Integer type = StringsKt.toIntOrNull(ctype);
        int normalCode = com.bytedance.novel.encrypt.ReportStatus.NORMAL.getCode();
        // Decrypts only when "c" parses as an integer equal to the NORMAL code and a token is
        // present; with c = "abc" or an empty token the value comes back unchanged.
        if (type != null && type.intValue() == normalCode && token.length() > 0) {
            byte[] bytes = Base64.decode(originalData, Base64.DEFAULT);
            // IntRange(0, 15) is inclusive, so the IV is the first 16 bytes; the whole decoded
            // array, IV included, is still passed as the data.
            List<Byte> iv = ArraysKt.slice(bytes, new IntRange(0, 15));
            byte[] tokenBytes = Base64.decode(token, Base64.DEFAULT);
            byte[] decrypted = Encrypt.INSTANCE.decryptWithDhSecret(tokenBytes, this.keyPair, bytes, CollectionsKt.toByteArray(iv));
            return new String(decrypted, Charsets.UTF_8);
        }
        return originalData;
    }

    public final String decryptHeader(Map<String, List<String>> headerMap, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        List<String> cTypeValues = headerMap.get("c");
        // A missing or empty list becomes "", which toIntOrNull turns into null, so nothing is
        // decrypted; only the first entry of each list is used.
        String cType = (cTypeValues == null || cTypeValues.isEmpty()) ? "" : cTypeValues.get(0);
        List<String> tokenValues = headerMap.get("y");
        String token = (tokenValues == null || tokenValues.isEmpty()) ? "" : tokenValues.get(0);
        return decryptValue(cType, token, value);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
