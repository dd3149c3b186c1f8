/*
 * Process-wide service container for the SDK, reached through a static instance that is a
 * DefaultDocker until install replaces it. It holds the logger, HTTP engine, device info, host
 * config, event reporter, monitor, page store, resource interceptor and value provider. Subclasses
 * must supply six of these through abstract factories and may override the others. install stores
 * the docker, attachContext builds every service and attaches the context to four of them, and
 * only then is the docker marked installed. Until a docker is attached, its service getters return
 * null.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.novel.proguard.DeviceInfoProvider;
import com.bytedance.novel.proguard.EventReporter;
import com.bytedance.novel.proguard.HttpEngine;
import com.bytedance.novel.proguard.LogSink;
import com.bytedance.novel.proguard.MonitorListener;
import com.bytedance.novel.proguard.NovelConfig;
import com.bytedance.novel.proguard.PagingProcessor;
import com.bytedance.novel.proguard.PageStore;
import com.bytedance.novel.proguard.RegistryEntry;
import com.bytedance.novel.proguard.ResourceInterceptor;
import com.bytedance.novel.proguard.ValueProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * function：基础的几种配置
 */
public abstract class NovelDocker {

    /**
     * Set only by install, after attachContext has returned.
     */
    private static boolean initialized = false;
    /**
     * The default instance is never attached unless it is passed to install, so its service
     * getters return null.
     */
    private static NovelDocker instance = new DefaultDocker();
    public Context appContext;
    private MonitorListener dataService;
    private LogSink logger;
    private NovelConfig appInfo;
    private DeviceInfoProvider commonConfig;
    private HttpEngine requestRouter;
    private EventReporter eventReporter;
    private ValueProvider bridge;
    public ResourceInterceptor imageLoader;
    private PageStore storage;
    /**
     * Nothing in this class adds entries, so getRegistryEntry returns null for every id.
     */
    private HashMap<String, RegistryEntry> registry;
    private List<PagingProcessor> processors;

    public NovelDocker() {
        this.registry = new HashMap<>();
        this.processors = new ArrayList<>();

    }
    public void attachContext(Context context) {
        this.appContext = context;
        // Factories run in this order, so a factory can read services from earlier lines through
        // the getters but sees null for later ones.
        this.logger =  this.createLogSink();
        this.requestRouter = this.createHttpEngine();
        this.commonConfig = this.getDeviceInfoProvider();
        this.appInfo = this.createHostConfig();
        this.eventReporter = this.createEventReporter();
        this.dataService = this.createMonitorListener();
        this.storage = this.createStorage();
        this.imageLoader = this.createResourceInterceptor();
        this.bridge = this.createValueProvider();
        // All services exist before any onAttach runs; only these four get the context, and a
        // factory that returned null for one of them makes its call throw NullPointerException.
        this.requestRouter.onAttach(context);
        this.commonConfig.onAttach(context);
        this.dataService.init(context);
        this.eventReporter.onAttach(context);
    }

    protected PageStore createStorage() {
        return new PageStore();
    }

    public NovelConfig getAppInfo() {
        return this.appInfo;
    }

    /**
     * Returns the same object as getAppInfo.
     */
    public NovelConfig getHostConfig() {
        return this.appInfo;
    }

    public DeviceInfoProvider getCommonConfig() {
        return this.commonConfig;
    }

    /**
     * The user and device ids of the host; this default has no user and no ids.
     */
    public DeviceInfoProvider getDeviceInfoProvider() {
        return new DeviceInfoProvider() {
            @Override
            public boolean isUserLogin() {
                return false;
            }

            @Override
            public String getOpenUdid() {
                return "";
            }

            @Override
            public String getUserId() {
                return "";
            }

            @Override
            public String getDeviceId() {
                return "";
            }
        };
    }

    protected ResourceInterceptor createResourceInterceptor() {
        return new ResourceInterceptor() {
            @Override
            public void load(String url, ImageView imageView) {
                // Delegates to the parent's load for every url and view.
                super.load(url, imageView);
            }
        };
    }


    /**
     * The instance is replaced before attachContext, so getInstance during attach returns a partly
     * built docker. If attach throws, the new instance stays in place while isInstalled remains
     * false.
     */
    public static void install(NovelDocker docker, Context app) {
        instance = docker;
        docker.attachContext(app);
        initialized = true;
    }

    public static boolean isInstalled() {
        return initialized;
    }

    public static NovelDocker getInstance() {
        return instance;
    }

    public final Context getContext() {
        return this.appContext;
    }

    public final MonitorListener getDataService() {
        return this.dataService;
    }

    public final HttpEngine getRequestRouter() {
        return this.requestRouter;
    }

    public final LogSink getLogger() {
        return this.logger;
    }

    public final EventReporter getEventReporter() {
        return this.eventReporter;
    }

    public final ValueProvider getBridge() {
        return this.bridge;
    }

    public final PageStore getStorage() {
        return this.storage;
    }

    /**
     * Returns null for an unknown id.
     */
    public RegistryEntry getRegistryEntry(String id) {
        return this.registry.get(id);
    }

    protected abstract MonitorListener createMonitorListener();

    protected abstract LogSink createLogSink();

    protected abstract NovelConfig createHostConfig();

    protected abstract HttpEngine createHttpEngine();

    protected abstract EventReporter createEventReporter();

    protected abstract ValueProvider createValueProvider();
}
