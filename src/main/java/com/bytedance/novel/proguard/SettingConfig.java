/*
 * Returns fixed JSON text for the SETTING service: battery display, font sizes, and native_reader
 * as both the current and the default reader type.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public class SettingConfig implements SettingSource {

    @Override
    public String getType() {
        return "SETTING";
    }

    @Override
    public void onRelease() {

    }

    @Override
    public String getBatteryConfig() {
        String s = "{\n"
                + "    'battery':{\n"
                + "    \"show\":\"1\"\n"
                + "}\n"
                + "}";
        return s;
    }

    @Override
    public String getFontConfig() {
        // Six font sizes from 18 to 33, level 1, and a debug show flag of 1.
        return "{\"font\":{\"level\":1,\"size_list\":[18,20,22,25,29,33]},\"debug\":{\"show\":1}}";
    }

    @Override
    public String getReaderType() {
        return "{\"reader\":\"native_reader\"}";
    }

    @Override
    public String getDefaultReaderType() {
        return "{\"reader\":\"native_reader\"}";
    }
}
