package util;

import app.dialog.PrefsStore;

/**
 * Adds up the time spent on each page, kept in the app's preferences.
 */
public class PageDurationRecorder {

    private static final String FILE = "file_page_duration";

    public static void record(String pageName, long duration) {
        PrefsStore.putLong(FILE, pageName, PrefsStore.getLong(FILE, pageName, 0L) + duration);
    }
}
