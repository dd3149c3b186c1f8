package app.dialog;

import android.content.Context;

import com.bytedance.novel.proguard.BaseIndexProvider;
import com.bytedance.novel.proguard.BaseProvider;
import com.bytedance.novel.proguard.BookInfoProvider;
import com.bytedance.novel.proguard.BaseExceptionViewHandler;
import com.bytedance.novel.proguard.DefaultPageProcessor;
import com.bytedance.novel.proguard.Dispatcher;
import com.bytedance.novel.proguard.ChapterLoader;
import com.bytedance.novel.proguard.ChapterPageManager;
import com.bytedance.novel.proguard.FlowRegistry;
import com.bytedance.novel.proguard.IndexCatalog;
import com.bytedance.novel.proguard.IndexData;
import com.bytedance.novel.proguard.PageBatch;
import com.bytedance.novel.proguard.PageInterceptor;
import com.bytedance.novel.proguard.FrameController;
import com.bytedance.novel.proguard.Marker;
import com.bytedance.novel.proguard.NovelReaderConfig;
import com.bytedance.novel.proguard.PageDecorator;
import com.bytedance.novel.proguard.PageDrawHelper;
import com.bytedance.novel.proguard.PageInterceptor2;
import com.bytedance.novel.proguard.ReaderComponent;
import com.bytedance.novel.proguard.ReaderEventBus;
import com.bytedance.novel.proguard.ReaderLayoutCallback;
import com.bytedance.novel.proguard.ReaderLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The reader client: it holds the parts of one open book that a Builder put together. The
 * config, the book info, the catalog (index provider), the chapter text (data provider), the page
 * processor that breaks a chapter into lines, the interceptors that make its pages, the frame
 * controller that loads them, knows the current page and turns pages, and the draw helper that
 * paints a page. Each part that
 * is a ReaderComponent is attached to the client when the client is built and released with it.
 * Page events go out on the event bus; the page content bounds go out on the rect bus.
 *
 * The single names of its parts are the getters below (getIndexProvider, getFrameController,
 * getBookInfoProvider, getEventBus, getComponent on NovelClient2, ...).
 */
public class ReaderClient {
    private final Context context;
    private final NovelReaderConfig readerConfig;
    private final BookInfoProvider bookInfoProvider;
    private final BaseProvider dataProvider;
    private final BaseIndexProvider indexProvider;
    private final BaseExceptionViewHandler exceptionHandler;
    private final PageDecorator pageInfoProvider;
    private final PageDrawHelper pageDrawHelper;
    private final FrameController frameController;
    private final ReaderLogger logger;
    private final DefaultPageProcessor pageProcessor;
    private final ReaderLayoutCallback layoutCallback;
    private final List<PageInterceptor2> interceptors;
    private final ReaderEventBus eventBus = new ReaderEventBus();
    private final ReaderEventBus rectBus = new ReaderEventBus();
    private boolean released;
    private final com.bytedance.novel.proguard.Tracker tracker = new com.bytedance.novel.proguard.Tracker();
    private Object callback;

    public ReaderClient(Builder builder) {
        if (!builder.prepared) {
            builder.prepare();
        }
        this.context = builder.context;
        this.readerConfig = builder.readerConfig;
        this.bookInfoProvider = builder.bookInfoProvider;
        this.dataProvider = builder.dataProvider;
        this.indexProvider = builder.indexProvider;
        this.exceptionHandler = builder.exceptionHandler;
        this.pageInfoProvider = builder.pageInfoProvider;
        this.pageDrawHelper = builder.pageDrawHelper;
        this.frameController = builder.frameController;
        this.logger = builder.logger;
        this.pageProcessor = builder.pageProcessor;
        this.layoutCallback = builder.layoutCallback;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        for (Object part : parts()) {
            if (part instanceof ReaderComponent) {
                ((ReaderComponent) part).onAttach(this);
            }
        }
    }

    private List<Object> parts() {
        List<Object> list = new ArrayList<>(Arrays.asList(readerConfig, bookInfoProvider, dataProvider,
                indexProvider, exceptionHandler, pageDrawHelper, frameController, pageProcessor, layoutCallback));
        list.addAll(interceptors);
        return list;
    }

    public Context getContext() {
        return context;
    }

    public NovelReaderConfig getReaderConfig() {
        return readerConfig;
    }

    public BookInfoProvider getBookInfoProvider() {
        return bookInfoProvider;
    }

    public BaseProvider getDataProvider() {
        return dataProvider;
    }

    public BaseIndexProvider getIndexProvider() {
        return indexProvider;
    }

    /** The index provider, as the frame controller names it. */
    public IndexCatalog<IndexData> getIndexCatalog() {
        return indexProvider;
    }

    /** The data provider: it loads a chapter for the frame controller. */
    public ChapterLoader getChapterLoader() {
        return dataProvider;
    }

    /** The page processor: it breaks a loaded chapter into lines. */
    public DefaultPageProcessor getLineParser() {
        return pageProcessor;
    }

    /** Runs FlowRegistry's page interceptors over the frame controller's three slots. */
    public PageInterceptor getPageInterceptor() {
        return new PageInterceptor() {
            @Override
            public void intercept(PageBatch args) {
                for (PageInterceptor interceptor : FlowRegistry.getPageInterceptors()) {
                    interceptor.intercept(args);
                }
            }
        };
    }

    public BaseExceptionViewHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public PageDecorator getPageInfoProvider() {
        return pageInfoProvider;
    }

    public PageDrawHelper getPageDrawHelper() {
        return pageDrawHelper;
    }

    /** The page draw helper, as the frame controller names it. */
    public PageDrawHelper getDrawHelper() {
        return pageDrawHelper;
    }

    public FrameController getFrameController() {
        return frameController;
    }

    public ReaderLogger getLogger() {
        return logger;
    }

    public DefaultPageProcessor getPageProcessor() {
        return pageProcessor;
    }

    /** Records the chapters this client has parsed. */
    public com.bytedance.novel.proguard.Tracker getTracker() {
        return tracker;
    }

    /** The tracker, which also follows the frame controller's loads. */
    public com.bytedance.novel.proguard.Tracker getLoadMonitor() {
        return tracker;
    }

    /**
     * The host's callback for this client, if any; a ProgressCallback is told of each saved
     * reading position and may remap the chapter the reader opens.
     */
    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public ReaderLayoutCallback getLayoutCallback() {
        return layoutCallback;
    }

    /** The paging steps in the order the frame controller runs them. */
    public List<PageInterceptor2> getPageInterceptors() {
        return interceptors;
    }

    /** Page events (ReaderEvent), chapter jumps (ChapterChangedArgs), theme changes and the like. */
    public ReaderEventBus getEventBus() {
        return eventBus;
    }

    /** The event bus, for events handed on at once on the calling thread. */
    public Dispatcher getDispatcher() {
        return eventBus;
    }

    /** The bounds (android.graphics.Rect) of the page content area whenever they change. */
    public ReaderEventBus getRectBus() {
        return rectBus;
    }

    public boolean isReleased() {
        return released;
    }

    /** Releases every part once; the buses drop their listeners. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (Object part : parts()) {
            if (part instanceof ReaderComponent) {
                ((ReaderComponent) part).onDestroy();
            }
        }
        eventBus.clear();
        rectBus.clear();
    }

    /**
     * Puts the parts of a client together. prepare() fills in a default for each part that was
     * not set (the index and data providers have no default: a client without them shows nothing).
     */
    public static class Builder {
        private final Context context;
        private NovelReaderConfig readerConfig;
        private BookInfoProvider bookInfoProvider;
        private BaseProvider dataProvider;
        private BaseIndexProvider indexProvider;
        private BaseExceptionViewHandler exceptionHandler;
        private PageDecorator pageInfoProvider;
        private PageDrawHelper pageDrawHelper;
        private FrameController frameController;
        private ReaderLogger logger;
        private DefaultPageProcessor pageProcessor;
        private Marker extraProvider;
        private ReaderLayoutCallback layoutCallback;
        private final List<PageInterceptor2> interceptors = new ArrayList<>();
        private boolean prepared;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setReaderConfig(NovelReaderConfig readerConfig) {
            this.readerConfig = readerConfig;
            return this;
        }

        public Builder setBookInfoProvider(BookInfoProvider bookInfoProvider) {
            this.bookInfoProvider = bookInfoProvider;
            return this;
        }

        public Builder setDataProvider(BaseProvider dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public Builder setIndexProvider(BaseIndexProvider indexProvider) {
            this.indexProvider = indexProvider;
            return this;
        }

        public Builder setExceptionHandler(BaseExceptionViewHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setPageInfoProvider(PageDecorator pageInfoProvider) {
            this.pageInfoProvider = pageInfoProvider;
            return this;
        }

        public Builder setPageDrawHelper(PageDrawHelper pageDrawHelper) {
            this.pageDrawHelper = pageDrawHelper;
            return this;
        }

        public Builder setFrameController(FrameController frameController) {
            this.frameController = frameController;
            return this;
        }

        public Builder setLogger(ReaderLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setPageProcessor(DefaultPageProcessor pageProcessor) {
            this.pageProcessor = pageProcessor;
            return this;
        }

        public Builder setExtraProvider(Marker extraProvider) {
            this.extraProvider = extraProvider;
            return this;
        }

        public Builder setLayoutCallback(ReaderLayoutCallback layoutCallback) {
            this.layoutCallback = layoutCallback;
            return this;
        }

        /** Replaces the interceptors; they run in the given order, the last one lays out the pages. */
        public Builder setInterceptors(PageInterceptor2... interceptors) {
            this.interceptors.clear();
            if (interceptors != null) {
                for (PageInterceptor2 interceptor : interceptors) {
                    if (interceptor != null) {
                        this.interceptors.add(interceptor);
                    }
                }
            }
            return this;
        }

        public Builder prepare() {
            if (readerConfig == null) {
                readerConfig = new NovelReaderConfig(context.getApplicationContext());
            }
            if (bookInfoProvider == null) {
                bookInfoProvider = new BookInfoProvider();
            }
            if (exceptionHandler == null) {
                exceptionHandler = new BaseExceptionViewHandler();
            }
            if (pageInfoProvider == null) {
                pageInfoProvider = new PageDecorator();
            }
            if (pageDrawHelper == null) {
                pageDrawHelper = new PageDrawHelper();
            }
            if (frameController == null) {
                frameController = new ChapterPageManager();
            }
            if (pageProcessor == null) {
                pageProcessor = new DefaultPageProcessor();
            }
            if (layoutCallback == null) {
                layoutCallback = new ReaderLayoutCallback();
            }
            // The page decorator counts the pages that all the other steps made, so it is always
            // the first interceptor.
            if (interceptors.isEmpty() || interceptors.get(0) != pageInfoProvider) {
                interceptors.remove(pageInfoProvider);
                interceptors.add(0, pageInfoProvider);
            }
            prepared = true;
            return this;
        }
    }
}
