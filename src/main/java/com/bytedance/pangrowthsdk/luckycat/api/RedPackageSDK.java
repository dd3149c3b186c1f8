package com.bytedance.pangrowthsdk.luckycat.api;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageConfig;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.impl.fragment.DefaultFragment;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

import org.json.JSONObject;

import java.util.HashMap;

import app.dialog.AppLogManager;

/**
 * The red-packet SDK's facade: starts RedPackageManager and hands the account, login, events and
 * id updates to it and to LuckyCat.
 */
public class RedPackageSDK {

    private static boolean initEmpower;
    private static String did;
    private static String iid;

    public static void init(Application application, RedPackageConfig config) {
        RedPackageManager.getInstance().init(application, config);
    }

    public static void setInitEmpower(boolean empower) {
        initEmpower = empower;
    }

    public static String getVersionName() {
        return "1.0.2.1";
    }

    public static void applyAccount(PangrowthAccount account) {
        RedPackageManager.getInstance().applyAccount(account);
    }

    public static void onAccountRefresh(boolean isLogin) {
        LuckyCatToBSDK.onAccountRefresh(isLogin);
    }

    /**
     * The device and install ids, once AppLog has them.
     */
    public static void onLuckyCatConfigUpdate(String deviceId, String installId) {
        did = deviceId;
        iid = installId;
    }

    public static void onEventV3(String event, JSONObject params) {
        AppLogManager.INSTANCE.onEventV3(event, params);
    }

    public static void login(Activity activity, HashMap<String, String> extra, IRedLoginCallback callback) {
        RedPackageManager.getInstance().getLoginService().login(activity, extra, callback);
    }

    public static IPangrowthTaskTabFragment getFragment() {
        return new IPangrowthTaskTabFragment() {
            @Override
            public Fragment getFragment() {
                return new DefaultFragment();
            }
        };
    }
}
