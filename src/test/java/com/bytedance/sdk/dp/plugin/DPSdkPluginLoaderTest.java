package com.bytedance.sdk.dp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.sdk.dp.stub.activity.Stub_SingleTop_Portrait_AppCompatActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.dialog.DpConfigAdapter;
import app.dialog.DpSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class DPSdkPluginLoaderTest {

    @Test
    public void contentSdkStartRunsThePluginLoaderToItsListener() throws Exception {
        // The host's config file, in an asset-only package.
        File apk = File.createTempFile("dpconfig", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/dp_config.json"));
            zip.write("{\"app_id\":\"7001\",\"site_id\":\"7002\"}".getBytes());
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Application app = RuntimeEnvironment.getApplication();
        Application host = new Application() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        java.lang.reflect.Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(host, app);

        List<Boolean> results = new ArrayList<>();
        VideoConfig video = new VideoConfig.Builder().configName("dp_config.json").initListener(results::add).build();
        DpSdkInitializer.INSTANCE.setConfig(new DpConfigAdapter(new PangrowthConfig.Builder().videoConfig(video).build()));
        DpSdkInitializer.INSTANCE.init(host);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("7002", DPSdkPluginHelper.sInitSiteId);
        assertTrue(AppLog.events.contains("dp_plugin_register_finish"));
        // No plugin is installed with the host, so the fetch fails and the listener hears it.
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(DPSdkPluginLoader.sInstance.isInitSuccess());
    }

    @Test
    public void pluginStubActivityStarts() {
        Stub_SingleTop_Portrait_AppCompatActivity1 activity =
                Robolectric.buildActivity(Stub_SingleTop_Portrait_AppCompatActivity1.class).setup().get();
        DPSdkPluginHelper.initPluginInfo(activity);
        assertEquals("com.bytedance.sdk.dp", activity.getPluginPkgName());
    }
}
