/*
 * Gives the SDK its device and user identifiers by reading them from AppLog. Each getter asserts
 * that AppLog's value is non-null, so a missing identifier shows up as an exception rather than a
 * null string.
 */
package com.bytedance.novel.proguard;

import com.bytedance.applog.AppLog;

import app.dialog.Intrinsics;
import app.dialog.Keep;

@Keep
public class AppLogDeviceInfoProvider extends DeviceInfoProvider {

    @Override
    public final String getDeviceId() {
        String did = AppLog.getDid();
        Intrinsics.checkExpressionValueIsNotNull(did, "AppLog.getDid()");
        return did;
    }

    @Override
    public final String getUserId() {
        String userID = AppLog.getUserID();
        Intrinsics.checkExpressionValueIsNotNull(userID, "AppLog.getUserID()");
        return userID;
    }

    @Override
    public final String getOpenUdid() {
        String openUdid = AppLog.getOpenUdid();
        Intrinsics.checkExpressionValueIsNotNull(openUdid, "AppLog.getOpenUdid()");
        return openUdid;
    }

    @Override
    public final boolean isUserLogin() {
        // Login state does not come from AppLog; this always reports the user as not logged in.
        return false;
    }

    @Override
    public final String getSecondaryId() {
        // The secondary id is the same AppLog device id that getDeviceId returns.
        String did = AppLog.getDid();
        Intrinsics.checkExpressionValueIsNotNull(did, "AppLog.getDid()");
        return did;
    }
}
