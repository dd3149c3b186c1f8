/*
 * Reads a whole file into a string. It returns null when the file is missing or unreadable, or
 * when reading fails, and a decoded default string when the file is empty. The decoded text then
 * goes through two decoded regex replacements before it is returned.
 */
package cn.zenbedex.android.shell.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import cn.zenbedex.android.shell.helper.StringDecoder;

/**
 * 文件系统工具
 */

public class FileUtils {


    /**
     * 读取指定文件的内容
     *
     * @param filePath 文件路径
     * @return 该文件的内容
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // 检查文件是否存在
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        try {
            FileInputStream inStream = new FileInputStream(file);
            // 读取文件的内容
            byte[] buffer = new byte[1024];
            int size;
            // Reads in 1024-byte chunks until read returns -1, so a file of any length is gathered
            // in full.
            while ((size = inStream.read(buffer)) != -1) {
                content.write(buffer, 0, size);
            }
            buffer = content.toByteArray();
            inStream.close();
            content.close();
            // An empty file selects the decoded default instead of decoding zero bytes.
            if (buffer == null || buffer.length == 0) {
                return new String(StringDecoder.decode("", "", ""));
            }
            // Bytes are decoded with a charset named by a decoded string. The second replaceAll
            // runs on the output of the first, so the order of the two matters.
            return new String(buffer, StringDecoder.decode("", "", ""))
                    .replaceAll(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""))
                    .replaceAll(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
        } catch (Exception e) {
            // The error is handed to CollectorError, and control falls through to the null return.
            CollectorError.catchErr(e);
        }
        return null;
    }
}
