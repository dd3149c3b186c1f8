package app.dialog;

import android.app.Application;
import android.content.Context;

/**
 * The red-packet SDK's process state: the application, whether the content SDK is started inside,
 * and the signed-in user's id and encrypted identity (null when signed out).
 */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();
    private static String userIdentity;
    private Application application;
    private boolean innerInitDp;
    private long userId = -1;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return instance.application;
    }

    public void setInnerInitDp(boolean inner) {
        innerInitDp = inner;
    }

    public void setUserId(long id) {
        userId = id;
    }

    public static void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    public static String getUserIdentity() {
        return userIdentity;
    }
}
