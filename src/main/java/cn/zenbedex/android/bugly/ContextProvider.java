package cn.zenbedex.android.bugly;

import android.content.Context;

import com.lannevel.box.BaseApplication;

/**
 * The process's context for the crash log.
 */
public class ContextProvider {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
