package cn.zenbedex.android.shell.helper;

import android.util.Base64;

public class StringDecoder {
    private static final String FIRST_TEXT = decode("", "", "");

    private static final String SECOND_TEXT = decode("", "", "");
    
    private static final String THIRD_TEXT = decode("", "", "");

    public static String decode(String base64Encoded, String base64_pepper, String base64IV) {
        return decodeXor(base64Encoded, base64_pepper, base64IV);
    }
    
    private static String decodeXor(String base64Encoded, String base64_pepper, String base64IV) {
        byte[] pepperBytes = base64_pepper.getBytes();
        byte[] decoded = Base64.decode(base64Encoded, Base64.DEFAULT);
        if (decoded != null) {
            byte[] bytes = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                bytes[i] = (byte) (decoded[i] ^ pepperBytes[i % pepperBytes.length]);
            }
            return new String(bytes);
        }
        return decode("", "", "");
    }
}
