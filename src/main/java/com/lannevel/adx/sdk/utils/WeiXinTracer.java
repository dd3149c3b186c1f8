package com.lannevel.adx.sdk.utils;

import com.lannevel.adx.sdk.AdTool;

/**
 * Whether WeChat or QQ can take a deep link: the app is installed (its login state is the app's
 * own and not readable here).
 */
public class WeiXinTracer {

    public static boolean checkWeiXinLogin() {
        return PackageUtils.checkAppInstalled(AdTool.getAdTool().getContext(), "com.tencent.mm");
    }

    public static boolean checkQQLogin() {
        return PackageUtils.checkAppInstalled(AdTool.getAdTool().getContext(), "com.tencent.mobileqq");
    }
}
