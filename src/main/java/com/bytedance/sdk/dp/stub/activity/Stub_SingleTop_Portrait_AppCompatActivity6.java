/*
 * Proxy AppCompat activity that tells its GenerateProxyAppCompatActivity base which plugin it
 * serves by returning the package name from DPSdkPluginHelper.
 */
package com.bytedance.sdk.dp.stub.activity;

import com.bytedance.pangle.activity.GenerateProxyAppCompatActivity;
import com.bytedance.sdk.dp.plugin.DPSdkPluginHelper;

public class Stub_SingleTop_Portrait_AppCompatActivity6
        extends GenerateProxyAppCompatActivity {

    @Override
    public String getPluginPkgName() {
        return DPSdkPluginHelper.getPackageName();
    }
}
