/*
 * Lets JavaScript in a WebView call two methods marked @JavascriptInterface. Each forwards to
 * FMAgent with the stored Context and logs afterwards: init passes the page's channel value in a
 * one-entry map to FMAgent.initWithOptions, and onEvent returns FMAgent.onEvent's string to the
 * page.
 */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class FMJsExport {
    Context mContext;

    public FMJsExport(Context ctx) {
        mContext = ctx;
    }

    @JavascriptInterface
    public void init(String channel) {
        Map map = new HashMap();
        map.put(StringDecoder.decode("", "", ""), channel);
        FMAgent.initWithOptions(mContext, StringDecoder.decode("", "", ""), map);
        Logger2.info(StringDecoder.decode("", "", ""));
    }

    @JavascriptInterface
    public String onEvent() {
        String ret = FMAgent.onEvent(mContext);
        Logger2.info(StringDecoder.decode("", "", ""));
        return ret;
    }

}
