package support;

import java.io.File;

import common.VideoCacheFiles;

public class VideoCacheFinder {

    public static String findCachedPath(File dir, String url) {
        return VideoCacheFiles.getCachedPath(dir, url);
    }
}
