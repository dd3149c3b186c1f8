package app.dialog;

import android.content.Context;

import com.cwei.duodu.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat open SDK's API for the app id of the wx_app_id resource; the login dialogs send
 * their auth request through it.
 */
public class WxApiHelper {

    private final IWXAPI api;

    public WxApiHelper(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }
}
