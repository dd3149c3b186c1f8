package com.bytedance.novel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.novel.channel.impl.NovelWebView;
import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.view.NovelReaderActivity;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import app.dialog.NovelDocker;
import app.dialog.NovelFacade;
import app.dialog.NovelPageLauncher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NovelWebActivityTest {

    private static final String PAGE = "https://novel.example/feoffline/novel/rank.html?tab=1";

    private Application app;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start();
        TestUtil.restartNovelSdk();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void novelLinksOpenTheWebPageOrTheReader() {
        NovelPageLauncher.INSTANCE.open(app, Uri.parse("novel://novel_business?novel_page_type=novel_webview&hide_bar=1&url="
                + Uri.encode(PAGE)), null, null);
        Intent web = nextStarted();
        assertEquals(NovelWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PAGE, web.getStringExtra("WEB_URL"));
        assertTrue(web.getBooleanExtra("hide_bar", false));
        // A page whose own query holds an escape opens with that URL as it is.
        String search = "https://novel.example/feoffline/novel/search.html?q=a%2Bb";
        NovelPageLauncher.INSTANCE.open(app, Uri.parse("novel://novel_business?novel_page_type=novel_webview&url="
                + Uri.encode(search)), null, null);
        assertEquals(search, nextStarted().getStringExtra("WEB_URL"));

        NovelPageLauncher.INSTANCE.open(app, Uri.parse("novel://novel_reader?book_id=7001&item_id=7001002"), null, null);
        Intent reader = nextStarted();
        assertEquals(NovelReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("7001", reader.getStringExtra("NOVEL_ID"));
        assertEquals("7001002", reader.getStringExtra("CHAPTER_ID"));
    }

    @Test
    public void webActivityLoadsItsUrlAndThePageCallsTheAppThroughTheBridge() throws Exception {
        ActivityController<NovelWebActivity> controller = Robolectric.buildActivity(NovelWebActivity.class,
                new Intent(app, NovelWebActivity.class).putExtra("WEB_URL", PAGE)).create();
        NovelWebActivity activity = controller.get();
        RelativeLayoutHolder containers = new RelativeLayoutHolder(activity);
        assertEquals(1, containers.web.getChildCount());
        assertEquals(View.GONE, containers.full.getVisibility());
        NovelWebView webView = (NovelWebView) containers.web.getChildAt(0);
        ShadowWebView page = shadowOf((WebView) webView);
        // The page is asked with the host's extras.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(PAGE + "&")
                && page.getLastLoadedUrl().contains("novel_host=pangolin"));
        assertEquals("1", Uri.parse(page.getLastLoadedUrl()).getQueryParameter("version_code"));
        // Shown, the page hears that it is visible.
        controller.start().resume().visible();
        TestUtil.idleFor(100);
        assertTrue(page.getLastLoadedUrl().contains("{\"__msg_type\":\"event\",\"__event_id\":\"visible\""));

        // A sslocal link the page follows opens the reader.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "sslocal://novel_reader?book_id=7001&item_id=7001001"));
        assertEquals("7001001", nextStarted().getStringExtra("CHAPTER_ID"));

        // A bridge call reaches the channel handler that has the method, and the page gets the answer.
        String call = "bytedance://dispatch_message/?func=novel.openPage&__callback_id=cb7&params="
                + Uri.encode(new JSONObject().put("url", "novel://novel_reader?book_id=7001&item_id=7001003").toString());
        page.getWebViewClient().shouldOverrideUrlLoading(webView, call);
        assertEquals("7001003", nextStarted().getStringExtra("CHAPTER_ID"));
        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb7\"") && answer.contains("\"code\":1"));
    }

    @Test
    public void aPageCallReachesTheMethodTheBridgeIndexListsWhileThePageIsResumed() throws Exception {
        ActivityController<NovelWebActivity> controller = Robolectric.buildActivity(NovelWebActivity.class,
                new Intent(app, NovelWebActivity.class).putExtra("WEB_URL", PAGE)).create().start().resume();
        NovelWebActivity activity = controller.get();
        WebView webView = (WebView) new RelativeLayoutHolder(activity).web.getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        String setTitle = "bytedance://dispatch_message/?func=setTitle&__callback_id=cb8&params="
                + Uri.encode(new JSONObject().put("title", "Rank").toString());
        page.getWebViewClient().shouldOverrideUrlLoading(webView, setTitle);
        assertEquals("Rank", activity.getTitle().toString());
        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb8\"") && answer.contains("\"code\":1"));

        // Paused, the page module is unbound; resumed again, the page can close its activity.
        controller.pause();
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/?func=close");
        assertFalse(activity.isFinishing());
        controller.resume();
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/?func=close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageEndsNewUserModeThroughTheBridgeAndGetsTheAnswer() {
        NovelWebActivity activity = Robolectric.buildActivity(NovelWebActivity.class,
                new Intent(app, NovelWebActivity.class).putExtra("WEB_URL", PAGE)).setup().get();
        WebView webView = (WebView) new RelativeLayoutHolder(activity).web.getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "bytedance://dispatch_message/?func=newUserMode&__callback_id=cb9");
        String answer = page.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb9\"") && answer.contains("\"code\":1"));
        // The red-packet SDK's start registered the handler with the application it was given.
        assertFalse(LuckyCatToBConfigManager.getInstance().getAppContext().getSharedPreferences("user_mode", 0)
                .getBoolean("new_user_mode", true));
    }

    @Test
    public void theChannelPageAsksForItsInterstitialAndNotAgainWithin24Minutes() {
        TestUtil.waitFor(() -> "9105".equals(NovelDocker.getInstance().getAppInfo().getInterstitialCodeId()));
        NovelFacade.INSTANCE.start(app);
        // Not resumed: Robolectric's web view would take the page's visible event for its url.
        NovelWebActivity activity = Robolectric.buildActivity(NovelWebActivity.class, nextStarted()).create().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        // The channel page shows once its loading ends: the A/B test's "every" strategy puts the ad over it.
        activity.showLoading(true);
        activity.hideLoading(false);
        TestUtil.waitFor(() -> decor.getChildCount() == before + 1);
        decor.getChildAt(before).performClick();

        activity.showLoading(true);
        activity.hideLoading(false);
        TestUtil.idleFor(200);
        assertEquals(before, decor.getChildCount());
    }

    private static final class RelativeLayoutHolder {
        final android.widget.RelativeLayout web;
        final android.widget.RelativeLayout full;

        RelativeLayoutHolder(NovelWebActivity activity) {
            web = activity.findViewById(R.id.web_container);
            full = activity.findViewById(R.id.web_container_full);
        }
    }
}
