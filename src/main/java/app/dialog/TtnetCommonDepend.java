package app.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.pangrowth.ttnet.ICommonParamsDepend;

/**
 * The app facts TTNet puts in its common params, read from the red-packet SDK's application.
 */
public class TtnetCommonDepend implements ICommonParamsDepend {

    private static final TtnetCommonDepend instance = new TtnetCommonDepend();

    public static TtnetCommonDepend getInstance() {
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getAppName() {
        return getContext().getPackageName();
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getAppId() {
        return SdkConfigStore.INSTANCE.appId;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    @Override
    public Context getContext() {
        return AppContextHolder.getContext();
    }
}
