/*
 * Static helpers for the crash-log subdirectory under the app's cache dir. They build its path and
 * create it. They create files named from a fixed lead, a sanitized prefix and the current
 * millisecond, and find files again by that lead and prefix. They read a file back either as raw
 * chunks or line by line with a size cap. Read errors are swallowed, so the readers return
 * whatever text was gathered before the failure, possibly an empty string.
 */
package cn.zenbedex.android.bugly.crashlog;

import android.content.Context;

import cn.zenbedex.android.bugly.codec.NetworkUtils2;
import cn.zenbedex.android.shell.helper.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtils {

    private static final String cacheFileKeyOne = StringDecoder.decode("", "", "");
    private static final String cacheFileKeyTwo = StringDecoder.decode("", "", "");
    private static final String cacheFileKeyThree = StringDecoder.decode("", "", "");

    public static File createCacheFile(Context context, String prefix) throws IOException {
        String cacheDirPath = getCacheDirPath(context);
        // Two calls with the same prefix in the same millisecond build the same path. The exists
        // check then hands back the existing file, which the crash writer overwrites.
        long timestamp = System.currentTimeMillis();
        // listFilesByPrefix applies the same replacement, so names created here match the lookup
        // there.
        String sanitizedPrefix = prefix.replace(
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""));
        String filePath = cacheDirPath + File.separator
                + StringDecoder.decode("", "", "")
                + sanitizedPrefix
                + StringDecoder.decode("", "", "")
                + timestamp
                + StringDecoder.decode("", "", "");
        File file = new File(filePath);
        // The parent directory must already exist, as ensureCacheDir guarantees for CrashHandler.
        // Otherwise createNewFile throws IOException. Its boolean result is ignored, and the File
        // is returned whether it was created now or existed before.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static String getCacheDirPath(Context context) {
        // createCacheFile and ensureCacheDir both rely on this path, so they always agree on the
        // directory.
        return context.getCacheDir().getAbsolutePath() + File.separator
                + StringDecoder.decode("", "", "");
    }

    public static String readFileContent(File file) {
        StringBuilder content = new StringBuilder();
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            // The file is read in 1024-byte chunks, and each chunk is turned into text with the
            // platform default charset. Unlike readFileLines, there is no size cap.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while (true) {
                bytesRead = bis.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                content.append(new String(buffer, 0, bytesRead));
            }
        } catch (Throwable t) {
            // ignore read errors
        } finally {
            NetworkUtils2.closeQuietly(fis);
            NetworkUtils2.closeQuietly(bis);
        }
        return content.toString();
    }

    public static ArrayList listFilesByPrefix(String directoryPath, String prefix) {
        ArrayList files = new ArrayList();
        File directory = new File(directoryPath);
        if (directory.exists()) {
            // listFiles returns null when the path is not a readable directory, so that case
            // yields an empty list.
            File[] listedFiles = directory.listFiles();
            if (listedFiles != null) {
                for (File f : listedFiles) {
                    String sanitizedPrefix = prefix.replace(
                            StringDecoder.decode("", "", ""),
                            StringDecoder.decode("", "", ""));
                    String targetPrefix = StringDecoder.decode("", "", "") + sanitizedPrefix;
                    boolean matchesPrefix = f.getName().startsWith(targetPrefix);
                    // Subdirectories are left out even when their names match. The order follows
                    // listFiles, which is unspecified.
                    if (f.isFile() && matchesPrefix) {
                        files.add(f);
                    }
                }
            }
        }
        return files;
    }

    /**
     * filename must not be null, or endsWith throws.
     */
    public static boolean endsWithSuffix(String filename) {
        return filename.endsWith(StringDecoder.decode("", "", ""));
    }

    public static String readFileLines(File file) {
        StringBuilder content = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                content.append(line);
                // readLine strips line terminators, so a separator is appended after every line,
                // including the last.
                content.append(StringDecoder.decode("", "", ""));
                // stop once the collected text exceeds the size cap
                if (content.length() > 61440) {
                    break;
                }
            }
        } catch (Throwable t) {
            // ignore read errors
        } finally {
            NetworkUtils2.closeQuietly(fis);
            NetworkUtils2.closeQuietly(isr);
            NetworkUtils2.closeQuietly(br);
        }
        return content.toString();
    }

    public static void ensureCacheDir(Context context) {
        String cacheDirPath = getCacheDirPath(context);
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            // The mkdirs result is ignored. If the directory still cannot be made, createCacheFile
            // later throws IOException, which saveCrashLog catches.
            cacheDir.mkdirs();
        }
    }
}
