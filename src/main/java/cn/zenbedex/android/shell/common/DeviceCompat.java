package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.zenbedex.android.shell.helper.StringDecoder;

public class DeviceCompat {

    public static final String FIRST_TEXT = StringDecoder.decode("", "", "");
    
    public static final String SECOND_TEXT = StringDecoder.decode("", "", "");
    
    public static final String THIRD_TEXT = StringDecoder.decode("", "", "");
    
    public static final String FOURTH_TEXT = StringDecoder.decode("", "", "");
    
    public static final String FIFTH_TEXT = StringDecoder.decode("", "", "");
    
    public static final String SIXTH_TEXT = StringDecoder.decode("", "", "");
    
    public static final String SEVENTH_TEXT = StringDecoder.decode("", "", "");

    public static final String EIGHTH_TEXT = StringDecoder.decode("", "", "");


    public static boolean isSdkLowerThan(int sdkInt) {
        return Build.VERSION.SDK_INT < sdkInt;
    }
    
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
    
    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
