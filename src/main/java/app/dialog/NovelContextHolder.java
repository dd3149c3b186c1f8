/*
 * Holds an app Context and a State bundle of settings, prefs provider, debug and enabled flags and
 * app id, with read access to each. Within this class, only setAppId writes into State.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.novel.proguard.NovelSettings;
import com.bytedance.novel.proguard.PrefsProvider;

public class NovelContextHolder {
    private State state = new State();
    private Context context;

    public Context getContext() {
        return context;
    }

    public NovelSettings getSettings() {
        return state.settings;
    }

    /**
     * Returns null when no prefs provider is set; otherwise the provider decides which preferences
     * object to return.
     */
    public SharedPreferences getSharedPreferences(Context ctx, String fileName, int mode) {
        if (state.prefsProvider != null) {
            return state.prefsProvider.provide(ctx, fileName, mode);
        }
        return null;
    }

    public boolean isDebug() {
        return state.debugEnabled;
    }

    public boolean isEnabled() {
        return state.enabled;
    }

    void setAppId(String appId) {
        state.appId = appId;
    }

    static class State {
        public NovelSettings settings;
        public PrefsProvider prefsProvider;
        public boolean debugEnabled;
        public boolean enabled;
        public String appId;
    }
}
