package cn.zenbedex.android.shell.helper;

import android.content.Context;
import android.text.TextUtils;

public class NativeLibLoader {
    public static String loadNativeLibrary(Context context) {
        String errorMessage = "";
        try {
            do {
                if (context == null) {
                    errorMessage = StringDecoder.decode("", "", "");
                    break;
                }
                String libDir = context.getApplicationInfo().nativeLibraryDir;
                if (TextUtils.isEmpty(libDir)) {
                    errorMessage = StringDecoder.decode("", "", "");
                    break;
                }
                String fullPath = libDir + StringDecoder.decode("", "", "");
                System.load(fullPath);
                return StringDecoder.decode("", "", "");
            } while (false);
        } catch (Throwable e) {
            errorMessage = StringDecoder.decode("", "", "") + e.getMessage();
        }
        return errorMessage;
    }
}
