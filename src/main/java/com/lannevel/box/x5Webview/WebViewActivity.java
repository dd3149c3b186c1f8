package com.lannevel.box.x5Webview;

/**
 * The web page activity under its other name: X5WebViewActivity itself.
 */
public class WebViewActivity extends X5WebViewActivity {
}
