package app.dialog;

import android.app.Application;
import android.content.Context;

/**
 * The Pangrowth SDK's environment: the application (held by AppContextHolder, which the SDK parts
 * read from the start) and the app id.
 */
public class SdkEnv {

    private static int appId;

    public static void init(Context context) {
        AppContextHolder.getInstance().init((Application) context.getApplicationContext());
    }

    public static void setAppId(Context context, Integer id) {
        appId = id;
    }
}
