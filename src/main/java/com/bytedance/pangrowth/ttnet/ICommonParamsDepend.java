/*
 * Declares the app identity values and Android Context that a network layer can ask its host for.
 */
package com.bytedance.pangrowth.ttnet;

import android.content.Context;

public interface ICommonParamsDepend {
    public String getAppName();

    public String getVersionName();

    public String getChannel();

    public String getAppId();

    public int getVersionCode();

    public Context getContext();
}
