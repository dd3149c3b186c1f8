package com.bytedance.novel.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bytedance.novel.pangolin.R;
import com.bytedance.novel.proguard.ChannelInitializer;
import com.bytedance.novel.proguard.Md5Util;
import com.cwei.duodu.TestUtil;
import com.drameria.kan.home.HomeActivity;
import com.drameria.kan.home.novel.DPNovelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OfflineResourceTest extends TestUtil.NovelSdkTest {

    @Test
    public void theChannelPageGetsAFeofflinePathFromTheOfflinePackage() throws Exception {
        // The offline package of channel "novel" holds /feoffline/novel/app.js, keyed by its path's MD5.
        Context context = RuntimeEnvironment.getApplication();
        File channel = new File(context.getFilesDir(), "offline/YOUR_ACCESS_KEY/novel");
        channel.mkdirs();
        Files.write(new File(channel, "app.js").toPath(), "var offline = 1;".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(channel, "manifest.json").toPath(), ("{\"version\":\"3\",\"files\":{\""
                + Md5Util.INSTANCE.md5("/feoffline/novel/app.js")
                + "\":{\"file\":\"app.js\",\"mime\":\"application/javascript\"}}}").getBytes(StandardCharsets.UTF_8));
        // The A/B answer (web_load_type gecko) turns the offline lookups on.
        TestUtil.waitFor(() -> ChannelInitializer.INSTANCE.getAbTestData() != null);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DPNovelFragment).findFirst().get();
        NovelSupportFragment page = (NovelSupportFragment) tab.getChildFragmentManager()
                .findFragmentById(com.cwei.duodu.R.id.novel_frame);
        WebView webView = (WebView) ((ViewGroup) page.getView().findViewById(R.id.web_container_full)).getChildAt(0);

        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "https://novel.example/feoffline/novel/app.js?v=3");
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("var offline = 1;", read(response.getData()));
        // A path outside /feoffline/ goes to the network.
        assertEquals(null, shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "https://novel.example/novel/app.js"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
