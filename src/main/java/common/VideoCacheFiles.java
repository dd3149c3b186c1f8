package common;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Where a video is cached in a cache directory: a file named by the MD5 of its url, present only
 * once fully fetched.
 */
public class VideoCacheFiles {

    public static File cacheFile(File dir, String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cached file's path, or "" when the video is not (fully) cached.
     */
    public static String getCachedPath(File dir, String url) {
        if (dir == null || url == null) {
            return "";
        }
        File file = cacheFile(dir, url);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
