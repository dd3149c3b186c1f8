package util;

import java.io.File;

import common.VideoCacheFiles;

public class VideoCacheHelper {

    public static String getCachedFilePath(File dir, String url) {
        return VideoCacheFiles.getCachedPath(dir, url);
    }
}
