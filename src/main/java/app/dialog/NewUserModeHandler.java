/*
 * Handles a JSON bridge call by applying UserModeHelper to the stored context, then logging a
 * fixed message when LogUtils is enabled, and always reports success.
 */
package app.dialog;

import android.content.Context;

import org.json.JSONObject;

public class NewUserModeHandler extends BaseJsonHandler {
    public Context context;

    public NewUserModeHandler(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean handle(JSONObject params) {
        UserModeHelper.apply(this.context);
        if (LogUtils.enabled) {
            StringBuilder message = new StringBuilder("new user mode = ");
            message.append(false);
            LogUtils.log(message.toString(), null);
        }
        return true;
    }
}
