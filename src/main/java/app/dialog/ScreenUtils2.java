package app.dialog;

import android.content.res.Resources;

public class ScreenUtils2 {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
