/*
 * Keeps a static JSON object, oid. a clears it and starts the shared DeviceCollector with a new
 * DeviceIdSetter. b returns oid when it is non-null, and otherwise builds a new two-entry object
 * whose second value is 1.
 */
package cn.zenbedex.android.shell.common;

import android.content.Context;

import cn.zenbedex.android.collect.DeviceCollector;
import cn.zenbedex.android.shell.helper.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class D {

    static JSONObject oid = null;

    public static void a(Context context) {
        oid = null;
        DeviceIdSetter deviceIdSetter = new DeviceIdSetter();
        DeviceCollector.getInstance().start(context, deviceIdSetter);
    }

    public static JSONObject b() {
        JSONObject json = oid;
        if (json != null) {
            return json;
        }
        // fallback value while no id has been collected yet
        JSONObject fallback = new JSONObject();
        try {
            fallback.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            fallback.put(StringDecoder.decode("", "", ""), 1);
        } catch (JSONException e) {
            // A put failure is only printed, and the fallback is returned with whatever entries
            // were added.
            e.printStackTrace();
        }
        return fallback;
    }
}
