/*
 * Yes or no check on a bridge method name, its JSON parameters and a page URL.
 */
package app.dialog;

import org.json.JSONObject;

@Keep
public interface JsPermissionCheck {
    boolean checkPermission(String name, JSONObject params, String url);
}
