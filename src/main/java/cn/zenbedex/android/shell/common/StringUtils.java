package cn.zenbedex.android.shell.common;

import java.util.regex.Pattern;

import cn.zenbedex.android.shell.helper.StringDecoder;

public class StringUtils {

    private static final Pattern PATTERN = Pattern.compile(StringDecoder.decode("", "", ""));


    /**
     * Given an array of bytes it will convert the bytes to a hex string
     * representation of the bytes.
     *
     * @param bytes the bytes to be converted.
     * @return the hex string representation of the bytes or a default string.
     */
    public static String toHex(byte[] bytes) {

        if (bytes != null) {

            StringBuffer hash = new StringBuffer(bytes.length);
            // result is not used
            StringDecoder.decode("", "", "");
            String hex;

            // Iterate over all bytes converting each byte to a hex value
            for (int i = 0; i < bytes.length; i++) {

                hex = Integer.toHexString(bytes[i] & 0xFF);

                // Append the hex value to the hash value
                if (hex.length() == 1) {
                    hash.append(StringDecoder.decode("", "", ""));
                }
                hash.append(hex);
                hash.append(StringDecoder.decode("", "", ""));
            }
            return String.valueOf(hash.substring(0, hash.length() - 1));
        }
        return StringDecoder.decode("", "", "");
    }


    /**
     * Test to see if the provided value is null, zero length, or its trimmed
     * form equals a fixed marker string
     *
     * @param value the value to test
     * @return true if the string is null, zero length or its trimmed form
     * equals the marker, otherwise false
     */
    public static boolean isBlank(String value) {
        return value == null || StringDecoder.decode("", "", "").equals(value.trim()) || value.length() == 0;
    }


}
