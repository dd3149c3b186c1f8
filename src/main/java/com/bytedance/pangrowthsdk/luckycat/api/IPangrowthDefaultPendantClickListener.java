package com.bytedance.pangrowthsdk.luckycat.api;

import android.view.View;

/**
 * The default handling of a tap on the red-packet pendant, by the tap's kind.
 */
public interface IPangrowthDefaultPendantClickListener {

    String KEY_TYPE_AD = "ad";
    String KEY_TYPE_ENTRY = "entry";
    String KEY_TYPE_LOGIN = "login";
    String KEY_TYPE_AUTO_EXPEND = "auto_expend";

    void clickPendantDefault(String type, View view, boolean fromWrapper, String wrapperAction);
}
