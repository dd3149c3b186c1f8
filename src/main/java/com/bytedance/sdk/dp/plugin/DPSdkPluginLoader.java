/*
 * Loads the DP SDK as a plugin through the ad manager, then starts the real SDK implementation
 * inside it, with one shared instance tracking progress in an InitState field. initDp queues the
 * caller's listener and, depending on the state, either starts a plugin load or retries only the
 * implementation's init. The ad manager reports back through onPluginListener, whose results are
 * handled on the main thread. Success loads DPSdkImpl from the plugin's class loader and calls its
 * initDp, while failure resets the state. Outcomes are reported through onInitFinished, which
 * settles the state and tells each queued listener once. A network callback asks the ad manager
 * again when the network returns after a load was started offline.
 */
package com.bytedance.sdk.dp.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPSdk;
import com.bytedance.sdk.dp.ad.AdManagerAdpater;
import com.bytedance.sdk.dp.ad.AdSdkAdapter;
import com.bytedance.sdk.dp.ad.IPluginListener;
import com.bytedance.sdk.dp.utils.AssertHelper;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.NetworkUtils;

import global.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * plugin loader, include: load plugin, handle network connect issue, init sdk
 */
public class DPSdkPluginLoader extends ConnectivityManager.NetworkCallback implements IDPSdk, IPluginListener {

    /**
     * Shared instance; registerToAdManager hands this object to the ad manager, so its
     * onPluginListener receives the load results.
     */
    public static final DPSdkPluginLoader sInstance = new DPSdkPluginLoader();

    /**
     * Saved by startPluginLoad so the later success callback can call initSdkImpl with the same
     * arguments initDp received.
     */
    private Context mContext;
    private String mConfigName;
    private DPSdkConfig mConfig;
    // network status
    private boolean mNetworkUnavailable = false;
    // is plugin installed
    private boolean mPluginInstalled;

    //============== init state ====================== //
    public enum InitState {
        /**
         * Start state, and the state restored after a failed fetch or when no ad manager exists,
         * so the next initDp begins a new load.
         */
        INIT,
        // fetch plugin
        LOADING,
        // plugin fetched success
        LOADED,
        // init sdk impl
        INITIALIZING,
        // init sdk finish
        INITIALIZED;
    }

    /**
     * LOADED is also set after a failed impl init, so a later initDp retries only initSdkImpl
     * instead of fetching the plugin again.
     */
    private InitState mState = InitState.INIT;

    // DPSdkImpl
    public static IDPSdk sSdkImpl;
    private ArrayList<DPSdkConfig.InitListener> mInitListeners = new ArrayList<>();

    private static ApplicationInfo sAppInfo;

    /**
     * Plugin results are posted here so state changes and SDK init run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set just before registering with the ad manager; the finish reports subtract it from
     * elapsedRealtime to give the load time in milliseconds.
     */
    private long mLoadStartTime = -1;

    /** The network watch is registered once, however often a failed load starts again. */
    private boolean mNetworkCallbackRegistered;

    /**
     * Collects the caller's listener from every initDp call; each one is told the outcome the next
     * time onInitFinished runs.
     */
    private final List<DPSdkConfig.InitListener> mInitListenerList = new ArrayList<>();

    @Override
    public void initDp(Context context, String configName, DPSdkConfig config) {
        AssertHelper.throwNull(context, "context can not be null");
        AssertHelper.throwNull(configName, "configName can not be null");
        AssertHelper.throwNull(config, "DPSdkConfig can not be null");

        LG.DEBUG = config.isDebug();
        LG.d("DPSdkPlugin", "init: start");

        GlobalContext.init(context);

        DPSdkPluginHelper.initId(context, configName);
        // Both ids parsed from the config file must be non-empty; this is checked before any state
        // changes.
        AssertHelper.throwFalse(!TextUtils.isEmpty(DPSdkPluginHelper.sInitSiteId) && !TextUtils.isEmpty(DPSdkPluginHelper.sInitAppId),
                "config file parse error");

        // Read before registerInitCallback swaps the config's listener for the wrapper; reading it
        // afterwards would queue the wrapper, which calls onInitFinished again while that method
        // is notifying.
        DPSdkConfig.InitListener initListener = config.getInitListener();
        if (initListener != null) {
            mInitListenerList.add(initListener);
        }

        LG.d("pacakgeName = " + packageName());

        // Only INIT and LOADED start work; in LOADING and INITIALIZING the queued listener waits
        // to be told when the running attempt finishes.
        switch (mState) {
            case INIT:
                LG.d("DPSdkPlugin", "init: start loading plugin");
                registerInitCallback(config);
                startPluginLoad(context, configName, config);
                break;
            case LOADING:
                LG.d("DPSdkPlugin", "init: DPSdk plugin is loading, please wait");
                break;
            case LOADED:
                LG.d("DPSdkPlugin", "init: start initializing DPSdk");
                registerInitCallback(config);
                initSdkImpl(context, configName, config);
                break;
            case INITIALIZING:
                LG.d("DPSdkPlugin", "init: DPSdk is initializing, please wait");
                break;
            case INITIALIZED:
                LG.d("DPSdkPlugin", "init: DPSdk has been initialized, no need to init");
                // Init is already done, so the caller is told of success at once.
                if (initListener != null) {
                    initListener.onInitComplete(true);
                }
                break;
        }
    }

    /**
     * Use SdkImpl internal logic processing initialization callback
     */
    private void registerInitCallback(DPSdkConfig config) {
        DPSdkConfig.InitListener callback = new DPSdkConfig.InitListener() {
            @Override
            public void onInitComplete(boolean success) {
                DPSdkPluginLoader.this.onInitFinished(success);
            }
        };
        // Replaces the caller's listener on the config, so when the impl receives this config, its
        // completion goes through onInitFinished and on to every queued listener.
        config.setInitListener(callback);
    }

    private void startPluginLoad(Context context, String configName, DPSdkConfig config) {
        mState = InitState.LOADING;
        mContext = context;
        mConfigName = configName;
        mConfig = config;
        // if network unavailable loading plugin after network available
        if (!NetworkUtils.isActive(context)) {
            // Remembered so that onAvailable asks the ad manager again once a network appears.
            mNetworkUnavailable = true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A failed load returns the state to INIT and comes back here, so the flag keeps the
        // callback from being registered a second time.
        if (manager != null && !mNetworkCallbackRegistered) {
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
            mNetworkCallbackRegistered = true;
        }
        registerToAdManager();
    }

    private void registerToAdManager() {
        mPluginInstalled = Zeus.isPluginInstalled(packageName());
        if (mPluginInstalled) {
            LG.d("DPSdkPlugin", packageName() + " plugin has already installed");
        } else {
            LG.d("DPSdkPlugin", packageName() + " plugin has not installed yet");
        }
        AdManagerAdpater manager = AdSdkAdapter.getAdManager();
        if (manager == null) {
            // Reset before throwing, so that a later initDp made after the ad SDK is set up starts
            // the load again instead of staying in LOADING.
            mState = InitState.INIT;
            throw new RuntimeException("TTAdSdk has not been initialized, please initialize DPSdk after that");
        }
        DPSdkPluginReporter.getInstance().logEventRegisterStart(mPluginInstalled, "3.3.0.1");
        mLoadStartTime = SystemClock.elapsedRealtime();
        manager.register(sInstance);
    }

    @Override
    public void onPluginListener(int code, ClassLoader classLoader, Resources resources, Bundle extras) {
        // Code 1000 with a class loader means the plugin loaded, 1001 means the fetch or load
        // failed, and 1 means a request is in progress; other codes are ignored.
        if (code == 1000 && classLoader != null) {
            // 加载 Plugin 成功
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Plugin plugin = Zeus.getPlugin(packageName());
                    // If the plugin can't be found, the state stays LOADING and no listener is
                    // told.
                    if (plugin == null) {
                        return;
                    }
                    int pluginVersion = plugin.getVersion();
                    DPSdkPluginReporter.getInstance().logEventRegisterFinish(mPluginInstalled, "3.3.0.1",
                            1, 0, pluginVersion + "", SystemClock.elapsedRealtime() - mLoadStartTime);
                    LG.d("DPSdkPlugin", "DPSdk plugin load success, plugin version = " + pluginVersion);
                    // Set before loadSdkImpl so the check below can tell whether loadSdkImpl's
                    // failure path has already moved the state to LOADED.
                    mState = InitState.INITIALIZING;
                    // load impl instance
                    sSdkImpl = loadSdkImpl();
                    // invoke initialize method, unless loading the impl already reported failure
                    if (mState == InitState.INITIALIZING) {
                        initSdkImpl(mContext, mConfigName, mConfig);
                    }
                }
            });
        } else if (code == 1001) {
            LG.e("DPSdkPlugin", "plugin fetch and load failed");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int errorCode = -1;
                    if (extras != null) {
                        errorCode = extras.getInt("code", -1);
                    }
                    // Listeners are told first because onInitFinished sets LOADED; setting INIT
                    // after it makes the next initDp fetch the plugin again rather than retry only
                    // the impl init.
                    DPSdkPluginLoader.this.onInitFinished(false);
                    mState = InitState.INIT;
                    DPSdkPluginReporter.getInstance().logEventRegisterFinish(mPluginInstalled, "3.3.0.1",
                            0, errorCode, "", SystemClock.elapsedRealtime() - mLoadStartTime);
                }
            });
        } else if (code == 1) {
            // 正在请求中
            LG.d("DPSdkPlugin", "plugin is loading...");
        }
    }

    /**
     * load SdkImpl
     */
    private IDPSdk loadSdkImpl() {
        try {
            // Calls the static getInstance of DPSdkImpl by reflection through the plugin's class
            // loader; any failure, including a missing plugin, lands in the catch and reports init
            // failure.
            return (IDPSdk) Zeus.getPlugin(packageName()).mClassLoader
                    .loadClass("com.bytedance.sdk.dp.sdk_init.DPSdkImpl")
                    .getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            LG.d("DPSdkPlugin", "DPSdkImpl class load failed");
            onInitFinished(false);
            e.printStackTrace();
        }
        return null;
    }

    private void initSdkImpl(Context context, String configName, DPSdkConfig config) {
        if (sSdkImpl == null) {
            LG.d("DPSdkPlugin", "DPSdk impl is null ");
            onInitFinished(false);
        } else {
            // An impl that is already initialized counts as success without another initDp call;
            // otherwise its initDp receives the config carrying the wrapper listener, so its
            // completion reaches onInitFinished.
            if (!sSdkImpl.isInitSuccess()) {
                sSdkImpl.initDp(context, configName, config);
            } else {
                onInitFinished(true);
            }
        }
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LG.d( "DPSdkPlugin","network available");
        // Only after a load began while offline: registering again gives the ad manager the
        // package name and config bundle, and this listener ignores every result code.
        if (mNetworkUnavailable) {
            LG.d( "DPSdkPlugin","need trigger plugin fetching");
            AdManagerAdpater manager = AdSdkAdapter.getAdManager();
            if (manager != null) {
                manager.register(new IPluginListener() {
                    @Override
                    public String packageName() {
                        return sInstance.packageName();
                    }

                    @Override
                    public Bundle config() {
                        return DPSdkPluginLoader.buildConfigBundle();
                    }

                    @Override
                    public void onPluginListener(int code, ClassLoader classLoader, Resources resources, Bundle extras) {
                    }

                });
            }
        }
    }

    /**
     * Use SdkImpl internal logic processing initialization callback
     */
    public void onInitFinished(boolean success) {
        // Failure leaves LOADED, the state in which initDp retries only initSdkImpl; the
        // fetch-failure path then overrides it with INIT.
        if (success) {
            mState = InitState.INITIALIZED;
        } else {
            mState = InitState.LOADED;
        }
        // Copy and clear before notifying, so a listener that calls initDp adds to a fresh list
        // rather than being told in this pass or changing the list mid-loop.
        List<DPSdkConfig.InitListener> listeners = new ArrayList<>(mInitListenerList);
        mInitListenerList.clear();
        for (DPSdkConfig.InitListener l : listeners)
            if (l != null)
                l.onInitComplete(success);
    }

    @Override
    public boolean isInitSuccess() {
        return mState == InitState.INITIALIZED;
    }

    @Override
    public String packageName() {
        return DPSdkPluginHelper.sPackageName;
    }

    @Override
    public Bundle config() {
        return buildConfigBundle();
    }

    private static Bundle buildConfigBundle() {
        Bundle configBundle = new Bundle();
        String sdkVersionName = readMetaData(GlobalContext.getContext(), DPSdkPluginHelper.sMetaDataName);
        // When the meta-data entry is missing or its JSON fails to parse, an empty bundle is
        // returned.
        if (sdkVersionName != null) {
            try {
                JSONObject object = new JSONObject(sdkVersionName);
                String sdkVersion = object.optString("apiVersionCode");
                // The split pattern breaks between every character, so an apiVersionCode of "330"
                // becomes the sdk_version "3.3.0".
                configBundle.putString("sdk_version", TextUtils.join(".", sdkVersion.split("(?!^)")));
                configBundle.putString("plugin_version", "3.3.0.1");
                configBundle.putString("app_id", DPSdkPluginHelper.sInitSiteId);
                LG.d("DPSdkPlugin", "bundle = " + configBundle);
            } catch (JSONException e) {

            }
        }
        return configBundle;
    }

    public static String readMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        // ApplicationInfo is cached statically after the first lookup; if the lookup fails, the
        // cache stays null and the next call tries again.
        if (sAppInfo == null) {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            try {
                sAppInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        ApplicationInfo appInfo = sAppInfo;
        if (appInfo == null || appInfo.metaData == null) {
            return null;
        }
        Object value = appInfo.metaData.get(key);
        // toString lets non-string meta-data values, such as numbers, come back as text.
        return value != null ? value.toString() : null;
    }

    public static String getSdkPackageName() {
        return sInstance.packageName();
    }
}
