package cn.zenbedex.android.bugly.config;

/**
 * The crash log's settings: reporting of every crash is off, so only the crashes that pass
 * through the SDK's own code (its package in the trace) are kept.
 */
public class BuglyConfig {

    private static final String SDK_TRACE_MARKER = "cn.zenbedex.android";

    public static boolean isEnabled() {
        return false;
    }

    public static String getSdkTraceMarker() {
        return SDK_TRACE_MARKER;
    }
}
