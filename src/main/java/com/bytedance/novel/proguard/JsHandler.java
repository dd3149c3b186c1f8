/*
 * Contract for a JS handler that binds to a host, lists its supported names and receives events.
 */
package com.bytedance.novel.proguard;

import support.JsHandlerBase;
import app.dialog.Keep;

import java.util.ArrayList;

@Keep
public interface JsHandler extends JsHandlerBase {
    void bindContext(JsHandlerHost jsHandlerHost);

    ArrayList<String> getSupportName();

    void onEvent(String str, String str2);
}
