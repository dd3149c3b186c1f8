/*
 * Decides whether a throwable should be kept and, if so, writes its full stack trace to a new file
 * in the app's crash-log cache directory. handleException is the entry point. shouldSaveCrash
 * checks the config flag first. It scans the message and stack frames for the configured SDK
 * marker only when reporting is disabled. saveCrashLog then makes sure the directory exists before
 * FileUtils creates a file named from that same marker.
 */
package cn.zenbedex.android.bugly.crashlog;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.bugly.ContextProvider;
import cn.zenbedex.android.bugly.config.BuglyConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashHandler {

    /**
     * Any previous content of the file is replaced. Closing the PrintWriter also closes the
     * buffered and file writers beneath it.
     */
    private void writeStackTrace(Throwable throwable, File outputFile) throws IOException {
        FileWriter fileWriter = new FileWriter(outputFile);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        PrintWriter printWriter = new PrintWriter(bufferedWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();
    }

    private boolean isReportingEnabled() {
        return BuglyConfig.isEnabled();
    }

    private boolean containsSdkTrace(Throwable throwable) {
        String message = throwable.getMessage();
        String sdkMarker = BuglyConfig.getSdkTraceMarker();
        // TextUtils.isEmpty treats a null message as empty, so throwables without a message fall
        // through to the frame scan.
        if (!TextUtils.isEmpty(message) && message.contains(sdkMarker)) {
            return true;
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            // Null frames are skipped. A marker found anywhere in a frame's text, which covers
            // class, method, file and line, counts as a match.
            if (element != null) {
                String elementStr = element.toString();
                if (elementStr.contains(sdkMarker)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveCrashLog(Throwable throwable) {
        Context context = ContextProvider.getContext();
        FileUtils.ensureCacheDir(context);
        try {
            String sdkMarker = BuglyConfig.getSdkTraceMarker();
            File crashFile = FileUtils.createCacheFile(context, sdkMarker);
            writeStackTrace(throwable, crashFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean shouldSaveCrash(Throwable throwable) {
        // Because of short-circuiting, every throwable is saved when reporting is enabled, and its
        // trace is then never scanned.
        return isReportingEnabled() || containsSdkTrace(throwable);
    }

    public void handleException(Throwable throwable) {
        if (shouldSaveCrash(throwable)) {
            saveCrashLog(throwable);
        }
    }
}
