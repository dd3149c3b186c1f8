package app.dialog;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttnet.ITTNetDepend;

/**
 * What TTNet asks the app for.
 */
public class TtnetDependImpl implements ITTNetDepend {

    private static TtnetDependImpl instance;
    private final Application application;

    private TtnetDependImpl(Application application) {
        this.application = application;
    }

    public static synchronized TtnetDependImpl getInstance(Application application) {
        if (instance == null) {
            instance = new TtnetDependImpl(application);
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return application;
    }
}
