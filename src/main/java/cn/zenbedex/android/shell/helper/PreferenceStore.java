package cn.zenbedex.android.shell.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    
    private static final String FIRST_TEXT = StringDecoder.decode("", "", "");
    
    public static Object get(Context context, String key, Object defVal) {
        return getFromFile(context, StringDecoder.decode("", "", ""), key, defVal);
    }
    
    public static Object getFromFile(Context context, String fileName, String key, Object defVal) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return getFromPrefs(preferences, key, defVal);
    }


    private static Object getFromPrefs(SharedPreferences preferences, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        }
        return null;
    }
}
