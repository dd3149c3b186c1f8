/*
 * Shows an ad landing page or a complaint page in the com.tencent.smtt WebView, configured only
 * from Intent extras. When opened with from "adx", it reports to LiquidAdTracker against the last
 * clicked bid: an effective click after effectiveTime, the stay duration on stop, page load
 * success, second jumps and form submissions. It also offers a complaint link that reopens this
 * activity with from "complaint". The shared webViewClient decides which URLs leave the WebView:
 * apk links and, when schemeSupport is on, non-http schemes. It keeps lastUrl for everything the
 * page loads itself. startTime is the base for every reported duration.
 */
package com.lannevel.adx.sdk.ad.web;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.AdUtils;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.utils.BrowserUtil;
import com.lannevel.adx.sdk.utils.PackageUtils;
import com.lannevel.adx.sdk.utils.WeiXinTracer;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import support.BaseWebViewClient;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class X5WebViewActivity extends AppCompatActivity {

    private WebView webView;
    String complainUrl = "";
    /**
     * Set in onCreate only when an adx click is tracked. Every duration passed to LiquidAdTracker
     * is measured from it.
     */
    private long startTime;
    private AdItem.Bid clickedBid;
    /**
     * Delay in milliseconds before the effective-click report. It defaults to 5000 when the extra
     * is absent.
     */
    private long effectiveTime;
    /**
     * Regular expressions. A match against any http request counts as an ad form submission.
     */
    private List<String> formSubmitPatterns;
    private final Handler handler = new Handler();
    private String from = "";
    /**
     * -1 turns off the interception of http apk links that would otherwise be opened in an
     * external browser.
     */
    private int downloadTag = -1;
    protected boolean schemeSupport = false;
    private String packageName;
    String slotId = "";
    String adxId = "";
    String title = "";
    String description = "";
    /**
     * The last URL the WebView was allowed to load itself. It is sent as the origin URL in jump
     * reports.
     */
    private String lastUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from = getIntent().getStringExtra("from");
        downloadTag = getIntent().getIntExtra("downloadTag", -1);
        packageName = getIntent().getStringExtra("packageName");
        schemeSupport = getIntent().getBooleanExtra("schemeSupport", false);
        lastUrl = getIntent().getStringExtra("url");

        slotId = getIntent().getStringExtra("slot_id");
        adxId = getIntent().getStringExtra("adx_id");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        complainUrl = getIntent().getStringExtra("complainUrl");
        effectiveTime = getIntent().getLongExtra("effectiveTime", 5000L);
        formSubmitPatterns = getIntent().getStringArrayListExtra("formSubmitPatterns");

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adx_ad_webview);

        webView = findViewById(R.id.wv_oauth);
        webViewClient.enabled = false;
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);// # 支持js


        // 网页加载
        final String url = getIntent().getStringExtra("url");
        View titleView = null;
        // The complaint link appears only on adx pages that came with a non-empty complainUrl.
        if ("adx".equals(from)
                && !TextUtils.isEmpty(complainUrl)) {
            titleView = findViewById(R.id.ad_title_bar);
            titleView.setVisibility(View.VISIBLE);
            TextView complaint = titleView.findViewById(R.id.ad_complaint);
            complaint.setVisibility(View.VISIBLE);
            complaint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            complaint.getPaint().setAntiAlias(true);
            complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the user id lookup throws, uid is sent as an empty string.
                    String userId = "";
                    try {
                        userId = AdTool.getAdTool().getAdxManager().getUserInfo().getUserId();
                    } catch (Exception e) {
                    }
                    final String joinUrl = "?";
                    // The parameters are joined with '&' if complainUrl already has a '?', and
                    // with '?' otherwise. For example, a complainUrl of "/c" becomes "/c?uid=...",
                    // while "/c?a=1" becomes "/c?a=1&uid=...". Title and description pass through
                    // String.valueOf before encoding, so a null value is sent as the text "null".
                    String fullUrl = complainUrl + ((complainUrl.contains(joinUrl)) ? "&" : joinUrl);
                    fullUrl += "uid=" + userId
                            + "&did=" + GlobalConfig.getDeviceId(AdTool.getAdTool().getContext())
                            + "&pkg=" + GlobalConfig.getPackName(AdTool.getAdTool().getContext())
                            + "&app_name=" + GlobalConfig.getAppName(AdTool.getAdTool().getContext())
                            + "&slot_id=" + slotId
                            + "&adid=" + adxId
                            + "&title=" + URLEncoder.encode(String.valueOf(title))
                            + "&desc=" + URLEncoder.encode(String.valueOf(description))
                            + "&ad_from=" + URLEncoder.encode(url);
                    Log.d("X5WebViewActivity", "投诉链接拼接：" + fullUrl);
                    // Opens the complaint page as a new instance of this activity. downloadTag -1
                    // turns off the apk-to-browser branch there, and schemeSupport true lets the
                    // page open non-http links.
                    Intent intent = new Intent(X5WebViewActivity.this, X5WebViewActivity.class);
                    intent.putExtra("url", fullUrl);
                    intent.putExtra("from", "complaint");
                    intent.putExtra("slot_id", slotId);
                    intent.putExtra("adx_id", adxId);
                    intent.putExtra("schemeSupport", true);
                    intent.putExtra("downloadTag", -1);
                    intent.putExtra("packageName", GlobalConfig.getPackName(AdTool.getAdTool().getContext()));
                    X5WebViewActivity.this.startActivity(intent);
                }
            });
        } else if ("complaint".equalsIgnoreCase(from)) {
            titleView = findViewById(R.id.ad_title_bar);
            titleView.setVisibility(View.VISIBLE);
            TextView title = titleView.findViewById(R.id.ad_title);
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.ad_title_complaint);
            // Opening a complaint page is reported once, and the page's scripts get a tracker
            // object named jsTracker.
            LiquidAdTracker.onComplaintClickEvent(slotId, adxId);

            if (webView != null) {
                webView.addJavascriptInterface(new LiquidAdTracker.JSTracker(), "jsTracker");
            }
        }
        if (titleView != null) {
            final ImageView backImg = titleView.findViewById(R.id.ad_back);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        Log.d("X5WebViewActivity", "webView load url is " + url);
        // Without a URL there is nothing to show, so the activity closes.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }

        if ("adx".equals(from) && AdUtils.getLastClickedAd() != null) {
            Log.d("X5WebViewActivity", "开启有效点击上报");
            clickedBid = AdUtils.getLastClickedAd();
            startTime = System.currentTimeMillis();

            // The bid is looked up again when the timer fires. onDestroy removes this runnable, so
            // leaving before effectiveTime has passed cancels the report.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdUtils.getLastClickedAd() != null) {
                        LiquidAdTracker.effectiveClick(AdUtils.getLastClickedAd(), X5WebViewActivity.this.effectiveTime);
                    }
                }
            }, effectiveTime);
        }

        if (!"adx".equals(from)) {
            // 非adx来源时清除广告数据
            AdUtils.clearAD();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending effective-click runnable so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop. An adx page that is stopped, resumed and stopped again reports a
        // stay each time, each duration still measured from the original startTime.
        if ("adx".equals(from) && AdUtils.getLastClickedAd() != null) {
            Log.d("X5WebViewActivity", "开启停留时长上报");
            long duration = System.currentTimeMillis() - startTime;
            LiquidAdTracker.stay(AdUtils.getLastClickedAd(), duration);
        }
    }

    private BaseWebViewClient webViewClient = new BaseWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            boolean fromAdx = "adx".equals(from);
            boolean handled = false;
            long duration = System.currentTimeMillis() - startTime;
            int tag = 0;
            // Takes only http(s) links ending in .apk or containing ".apk?", and only when
            // downloadTag is not -1. On adx pages they open in the external browser; on other
            // pages they are just blocked.
            if (downloadTag != -1 && url != null && ((url.endsWith(".apk") || url.contains(".apk?")) && url.startsWith("http"))) {
                if (fromAdx) {
                    Log.d("X5WebViewActivity", "打开浏览器");
                    BrowserUtil.openExternalBrowser(AdTool.getAdTool().getContext(), url);
                } else {
                    Log.d("X5WebViewActivity", "非自售下载");
                }
                tag = 1;
                handled = true;
            }
            if (url != null && !url.startsWith("http") && schemeSupport) {
                Log.d("X5WebViewActivity", "广告二跳协议拦截");

                handled = true;
                tag = 1;
                try {
                    // Adding the BROWSABLE category and clearing the component and selector
                    // restricts the parsed intent to activities that accept browsable links.
                    final Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (url.startsWith("weixin:")) {
                        Log.d("X5WebViewActivity", "微信deepLink");
                        intent.setPackage("com.tencent.mm");
                        // 检查微信是否登录
                        if (!WeiXinTracer.checkWeiXinLogin()) {
                            Log.d("X5WebViewActivity", "微信没有登录");
                        }
                        startActivity(intent);
                    } else if (url.startsWith("mqqwpa:")) {
                        // QQ deepLink
                        Log.d("X5WebViewActivity", "QQDeepLink");
                        // 检查QQ是否登录
                        if (!WeiXinTracer.checkQQLogin()) {
                            Log.d("X5WebViewActivity", "QQ没登录");
                        }

                        startActivity(intent);
                    } else if (url.startsWith("pinduoduo:")) {
                        Log.d("X5WebViewActivity", "pinduoduo DeepLink");
                        intent.setPackage("com.xunmeng.pinduoduo");
                        if (PackageUtils.checkAppInstalled(AdTool.getAdTool().getContext(), "com.xunmeng.pinduoduo")) {
                            Log.d("X5WebViewActivity", "pinduoduo 没登录");
                        }
                        // After a launch through this scheme, the landing page closes.
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d("X5WebViewActivity", "其他情况");
                        boolean jumpToProtocolRst = checkJumpProtocol(url, clickedBid != null ? clickedBid.getJumpProtocol() : null);
                        if (!jumpToProtocolRst) {
                            tag = -100;
                            Log.d("X5WebViewActivity", "其他情况  100");
                        } else {
                            Log.d("X5WebViewActivity", "其他情况  1");
                            startActivity(intent);
                            tag = 1;
                        }
                    }
                } catch (Exception e) {
                    tag = -1;
                    Log.d("X5WebViewActivity", "其他情况  -1");
                }
            }
            // Every apk link is marked handled, even with downloadTag -1, so an apk is never
            // loaded inside the page.
            if (url != null && (url.endsWith(".apk") || url.contains(".apk?"))) {
                handled = true;
            }

            // lastUrl only moves forward for pages the WebView actually loads, so a jump report
            // pairs the page the user was on with the URL that left it.
            if (!handled) {
                lastUrl = url;
            }

            if (clickedBid != null && fromAdx && handled) {
                Log.d("X5WebViewActivity", "二跳上报开始");
                LiquidAdTracker.jump(clickedBid, lastUrl, url, duration, tag);
            }

            return handled;

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
            if ("adx".equals(from)) {
                // Runs for each http request, including sub-resources. Each pattern is compiled
                // again on every request. The first matching pattern reports a jump with tag 1,
                // and the request still goes through via super.
                if (clickedBid != null && url != null && (url.startsWith("http") || url.startsWith("https")) && formSubmitPatterns != null && formSubmitPatterns.size() > 0) {
                    // 请求拦截 广告表单提交。
                    try {
                        Matcher matcher = null;
                        for (String pattern : formSubmitPatterns) {
                            matcher = Pattern.compile(pattern).matcher(url);
                            if (matcher != null && matcher.find()) {
                                long duration = System.currentTimeMillis() - startTime;
                                LiquidAdTracker.jump(clickedBid, lastUrl, url, duration, 1);
                                Log.d("X5WebViewActivity", "shouldInterceptRequest -> " + pattern + " match " + url);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
            super.onPageFinished(webView, url);
            if ("adx".equals(from) && clickedBid != null) {
                // 网页加载完成
                if (webView.getProgress() == 100) {
                    long duration = System.currentTimeMillis() - startTime;
                    LiquidAdTracker.webSuccess(clickedBid, duration);
                }
            }
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler handler, SslError sslError) {

            // 证书校验失败时取消加载
            handler.cancel();
        }
    };

    private static boolean checkJumpProtocol(String url, List<String> jumpProtocols) {
        if (!TextUtils.isEmpty(url)) {
            String protocol = url;
            int index = url.indexOf("://");
            if (index != -1) {
                // 取得 jump protocol
                protocol = url.substring(0, index + 3);
            }
            Log.d("X5WebViewActivity", "jump protocol:" + protocol);
            if (jumpProtocols == null || jumpProtocols.size() == 0) {
                // 没有配置jumpProtocol,默认返回true
                return true;
            }

            if (jumpProtocols.contains(protocol)) {
                return true;
            } else {
                return jumpProtocols.contains("*");
            }
        }
        return false;
    }
}
