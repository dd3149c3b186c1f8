// Stand-in for the JS bridge SDK's BridgeResult: the answer a bridge method gives back to the page.
package com.bytedance.sdk.bridge.model;

import org.json.JSONObject;

public final class BridgeResult {
    /** Factory, called as BridgeResult.a.a(...). */
    public static final Companion a = new Companion();

    /** 1 = success, 0 = failure. */
    private final int code;
    private final String message;
    private final JSONObject data;

    BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    /** The JSON the bridge sends back, as the bridge calls it. */
    public JSONObject a() {
        return toJSON();
    }

    /** The JSON the bridge sends back: {code, message, data}. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("data", data != null ? data : new JSONObject());
        } catch (Exception ignored) {
            // Only string keys and plain values are put, so this does not happen.
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public static final class Companion {
        Companion() {
        }

        /** A success carrying data. */
        public BridgeResult a(JSONObject data) {
            return new BridgeResult(1, "success", data);
        }

        /** A success without data. */
        public BridgeResult a() {
            return new BridgeResult(1, "success", null);
        }
    }
}
