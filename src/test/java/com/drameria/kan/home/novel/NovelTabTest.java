package com.drameria.kan.home.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.novel.channel.NovelSupportFragment;
import com.bytedance.novel.pangolin.R;
import com.cwei.duodu.TestUtil;
import com.drameria.kan.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NovelTabTest extends TestUtil.NovelSdkTest {

    private static final String CHANNEL = "https://novel.example/feoffline/novel_phoenix/novel_sdk/offline-channel.html?waiting_hide_anim=1";

    /** What the reader reports as the user reads: book 7001 at its second chapter. */
    private void readSecondChapter() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/novel/open/reader/history/report/v1/").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("X-Original-Host", "reader-api.example");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"book_id\":\"7001\",\"item_id\":\"7001002\",\"read_progress\":\"0\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void theNovelTabShowsTheChannelPageWhoseErrorViewRetries() throws Exception {
        readSecondChapter();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first tab is the novel tab: the channel page loads the channel with the host's extras.
        NovelSupportFragment channel = (NovelSupportFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.cwei.duodu.R.id.novel_frame);
        View root = channel.getView();
        WebView webView = (WebView) ((ViewGroup) root.findViewById(R.id.web_container_full)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(CHANNEL + "&")
                && page.getLastLoadedUrl().contains("aid="));
        ViewGroup cover = root.findViewById(R.id.novel_web_container);
        View loading = cover.getChildAt(0);
        View error = cover.getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // The tab asked for the recent reading record.
        TestUtil.waitFor(() -> ShadowLog.getLogsForTag("DPNovelFragment").stream()
                .anyMatch(log -> log.msg.contains("id=7001,") && log.msg.contains("lastChapterName=2")));

        // A failed load shows the error view; a tap on it loads again.
        page.getWebViewClient().onReceivedError(webView, request(CHANNEL), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        error.findViewById(R.id.web_error_container).performClick();
        assertEquals(1, page.getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
