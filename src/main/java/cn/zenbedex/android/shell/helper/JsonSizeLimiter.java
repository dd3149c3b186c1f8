package cn.zenbedex.android.shell.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSizeLimiter {
    public static long timestamp;

    public static String trimJson(JSONObject json, int maxSize) throws JSONException {
        // Base64 grows the text by about 4/3
        if (json.toString().length() * 4 / 3 < maxSize) {
            return json.toString();
        }
        
        JSONObject data = json.getJSONObject(StringDecoder.decode("", "", ""));
        JSONArray items = new JSONArray(data.getString(StringDecoder.decode("", "", "")));
        
        JSONArray trimmedItems = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            trimmedItems.put(item);
        }
        
        data.put(StringDecoder.decode("", "", ""), trimmedItems);
        
        json.put(StringDecoder.decode("", "", ""), data);
        
        if (json.toString().length() * 4 / 3 > maxSize) {
            data.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            data.put(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
            json.put(StringDecoder.decode("", "", ""), data);
        }

        return json.toString();
    }
}
