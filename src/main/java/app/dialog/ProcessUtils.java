package app.dialog;

import android.app.Application;

/**
 * The name of the running process.
 */
public class ProcessUtils {

    public static String getProcessName(Application application) {
        return com.bytedance.frameworks.baselib.network.http.util.ProcessUtils.getCurProcessName(application);
    }
}
