package com.drameria.kan.home.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.novel.channel.NovelSupportFragment;
import com.bytedance.novel.pangolin.R;
import com.cwei.duodu.TestUtil;
import com.drameria.kan.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).create();
        HomeActivity activity = controller.get();
        // The channel page's own load, which the tab's visible event follows.
        String[] loaded = new String[1];
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof NovelSupportFragment) {
                    loaded[0] = shadowOf((WebView) ((ViewGroup) view.findViewById(R.id.web_container_full)).getChildAt(0)).getLastLoadedUrl();
                }
            }
        }, true);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // The first tab is the novel tab: the channel page loads the channel with the host's extras.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DPNovelFragment).findFirst().get();
        NovelSupportFragment channel = (NovelSupportFragment) tab.getChildFragmentManager()
                .findFragmentById(com.cwei.duodu.R.id.novel_frame);
        View root = channel.getView();
        WebView webView = (WebView) ((ViewGroup) root.findViewById(R.id.web_container_full)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertTrue(loaded[0], loaded[0].startsWith(CHANNEL + "&") && loaded[0].contains("aid="));
        assertTrue(page.getLastLoadedUrl().contains("{\"__msg_type\":\"event\",\"__event_id\":\"visible\""));
        ViewGroup cover = root.findViewById(R.id.novel_web_container);
        View loading = cover.getChildAt(0);
        View error = cover.getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // The tab asked for the recent reading record.
        TestUtil.waitFor(() -> ShadowLog.getLogsForTag("DPNovelFragment").stream()
                .anyMatch(log -> log.msg.endsWith("lastChapterName>> 2")));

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
