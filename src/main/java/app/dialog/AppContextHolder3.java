package app.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lannevel.box.BaseApplication;

/**
 * The application context, held by BaseApplication.
 */
public class AppContextHolder3 {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static boolean isDebug() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
