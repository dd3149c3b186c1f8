package global;

import android.content.Context;

/**
 * The content SDK plugin's process-wide application context, kept at its start.
 */
public class GlobalContext {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
