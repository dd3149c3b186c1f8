package com.bytedance.novel.proguard;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.bytedance.novel.data.NovelSimpleInfo;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.data.source.DataSource;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.reader.lib.widget.BaseReaderView;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.service.impl.js.ReaderJSBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.BaseManager;
import app.dialog.ReaderClient;

import org.json.JSONObject;

/**
 * The novel reader's client (elsewhere also called NovelClient, ReaderClientWrapper or gs): a
 * ReaderClient that also knows the book's url parameters and timing (ClientConfig), its data
 * source, the lifecycle owner, the reader view, the JS bridges and the per-client components
 * (managers such as ConfigManager, UserManager, FlowController, ReportSender), which
 * getComponent creates on first use and attaches to this client.
 */
public class NovelClient2 extends ReaderClient {
    /** The client opened last; BusinessService reads its parameters. */
    public static WeakReference<NovelClient2> holder = new WeakReference<>(null);

    private final LifecycleOwner lifecycleOwner;
    private final NovelDialogManager dialogManager;
    private final ClientConfig clientConfig = new ClientConfig();
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final List<ReaderJSBridge> jsBridges = new ArrayList<>();
    private ConfigStore configStore;
    private WeakReference<BaseReaderView> readerViewRef = new WeakReference<>(null);
    private String url = "";
    private String novelId = "";
    private long openTime = SystemClock.elapsedRealtime();

    public NovelClient2(ReaderClient.Builder builder, LifecycleOwner lifecycleOwner, NovelDialogManager dialogManager) {
        super(builder);
        this.lifecycleOwner = lifecycleOwner;
        this.dialogManager = dialogManager;
    }

    /** Reads the reader url and remembers the book; the open time starts now. */
    public void init(String url, String novelId, Context context) {
        this.url = url == null ? "" : url;
        this.novelId = novelId == null ? "" : novelId;
        this.openTime = SystemClock.elapsedRealtime();
        clientConfig.parse(this.url, this.novelId);
        holder = new WeakReference<>(this);
    }

    public void bindView(BaseReaderView view) {
        readerViewRef = new WeakReference<>(view);
    }

    public BaseReaderView getReaderView() {
        return readerViewRef.get();
    }

    /** The reader view, held weakly, when it is a NovelReaderView; else null. */
    @SuppressWarnings("unchecked")
    public WeakReference<NovelReaderView> getNovelReaderViewRef() {
        return readerViewRef.get() instanceof NovelReaderView ? (WeakReference<NovelReaderView>) (WeakReference<?>) readerViewRef : null;
    }

    public String getUrl() {
        return url;
    }

    public String getNovelId() {
        return novelId;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /** The session clock (cover start and cover duration among others); the same object as getClientConfig. */
    public ClientConfig getSessionInfo() {
        return clientConfig;
    }

    /** The url parameters and data source key; the same object as getClientConfig. */
    public ClientConfig getClientParams() {
        return clientConfig;
    }

    /** The reader url's query parameters. */
    public JSONObject getParams() {
        return clientConfig.getInitPara();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public NovelDialogManager getDialogManager() {
        return dialogManager;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public void setConfigStore(ConfigStore configStore) {
        this.configStore = configStore;
    }

    public long getOpenTime() {
        return openTime;
    }

    /** The data source registered for this book, or the default one. */
    public DataSource getDataSource() {
        return NovelDataSource.INSTANCE.getDataSource(clientConfig.getSourceId());
    }

    /** The book's full info once the catalog has loaded it, else null. */
    public NovelInfo getNovelInfo() {
        BookData bookData = getBookInfoProvider().getBookData();
        if (bookData instanceof NovelSimpleInfo) {
            return ((NovelSimpleInfo) bookData).getNovelInfo();
        }
        return null;
    }

    /** The chapter of the current page, or "" before a page is shown. */
    public String getCurrentChapterId() {
        Page page = getFrameController().getCurrentPage();
        if (page == null || page.getChapterId() == null) {
            return "";
        }
        return page.getChapterId();
    }

    /** The group id that the ad reports carry: the current page's chapter, or null before a page is shown. */
    public String getGroupId() {
        String chapterId = getCurrentChapterId();
        return chapterId.isEmpty() ? null : chapterId;
    }

    /** The reader was opened from an article group (the url carries a group_id). */
    public boolean isGroupMode() {
        return !TextUtils.isEmpty(clientConfig.getInitPara().optString("group_id", ""));
    }

    /** Pages turn sideways unless the page turn mode is the vertical scroll (4). */
    public boolean isHorizontal() {
        return getReaderConfig().getPageTurnMode() != NovelReaderConfig.TURN_MODE_SCROLL;
    }

    public void addJsBridge(ReaderJSBridge bridge) {
        if (bridge != null && !jsBridges.contains(bridge)) {
            jsBridges.add(bridge);
        }
    }

    /** The first (default) JS bridge, or null. */
    public ReaderJSBridge getJsBridge() {
        return jsBridges.isEmpty() ? null : jsBridges.get(0);
    }

    /**
     * The component of the given class for this client, created with its no-argument
     * constructor on first use. A BaseManager is attached to this client (which runs its init);
     * a ReaderComponent gets onAttach.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getComponent(Class<T> cls) {
        Object component = components.get(cls);
        if (component == null) {
            try {
                component = cls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create component " + cls.getName(), e);
            }
            components.put(cls, component);
            if (component instanceof BaseManager) {
                ((BaseManager) component).attachClient(this);
            } else if (component instanceof ReaderComponent) {
                ((ReaderComponent) component).onAttach(this);
            }
        }
        return (T) component;
    }

    /**
     * A service of this client: the app's event reporter (from the docker) for EventReporter,
     * otherwise the component of that class.
     */
    @SuppressWarnings("unchecked")
    public <T> T selector(Class<T> cls) {
        if (cls == EventReporter.class) {
            app.dialog.NovelDocker docker = app.dialog.NovelDocker.getInstance();
            if (docker != null && docker.getEventReporter() != null) {
                return (T) docker.getEventReporter();
            }
        }
        return getComponent(cls);
    }

    /** Lookup of a manager; the same as getComponent. */
    public <T> T findManager(Class<T> cls) {
        return getComponent(cls);
    }

    /**
     * Runs onFinish at once unless the add-to-shelf dialog takes over (it then runs onFinish
     * itself when closed). Returns true when onFinish ran here.
     */
    public boolean runOnFinish(Runnable onFinish) {
        if (dialogManager == null || dialogManager.showAddShelfDialog(onFinish)) {
            onFinish.run();
            return true;
        }
        return false;
    }

    /**
     * The add-to-shelf popup may be offered for this book: the business service that shows it is
     * registered and enabled.
     */
    public boolean isAddShelfEnabled() {
        NovelService service = ServiceRegistry.getService("BUSINESS");
        return service instanceof BusinessService && ((BusinessService) service).isEnabled();
    }

    /**
     * Reloads after a change of user: the catalog and the current chapter are loaded again, so
     * paid chapters follow the new user's purchases.
     */
    public void refreshClient() {
        relayout();
    }

    /** A reward video gave ad-free time: the chapters are laid out again without their ads. */
    public void notifyAdUnlocked(int pageIndex) {
        relayout();
    }

    /** The bound view's page area lays the pages out again. */
    private void relayout() {
        BaseReaderView view = getReaderView();
        if (view != null) {
            view.getPager().refresh();
        }
    }

    /** The same reload, under the name the pay requests call it by. */
    public void refreshData() {
        refreshClient();
    }

    @Override
    public void release() {
        synchronized (this) {
            for (Object component : components.values()) {
                if (component instanceof BaseManager) {
                    ((BaseManager) component).onDestroy();
                } else if (component instanceof ReaderComponent) {
                    ((ReaderComponent) component).onDestroy();
                }
            }
            components.clear();
        }
        jsBridges.clear();
        NovelClient2 held = holder.get();
        if (held == this) {
            holder = new WeakReference<>(null);
        }
        super.release();
    }
}
