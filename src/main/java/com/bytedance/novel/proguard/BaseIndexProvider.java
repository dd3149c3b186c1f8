package com.bytedance.novel.proguard;

import app.dialog.ReaderClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the catalog providers: the list of chapters of a book, the reading position in it, and
 * the listeners told when chapter items change. The client attaches itself when it is built.
 */
public abstract class BaseIndexProvider implements ReaderComponent, IndexCatalog<IndexData> {
    protected ReaderClient client;
    private final List<EventListener> stateListeners = new ArrayList<>();

    @Override
    public void onAttach(ReaderClient client) {
        this.client = client;
    }

    @Override
    public void onDestroy() {
        release();
    }

    /**
     * The source that loads the catalog when subscribed.
     */
    public abstract Catalog buildIndexSource();

    private Catalog catalog;

    /**
     * The catalog load, built once and shared: each subscriber hears its completions.
     */
    public synchronized Catalog getCatalog() {
        if (catalog == null) {
            catalog = buildIndexSource();
        }
        return catalog;
    }

    public abstract CatalogSort getCurrentPosition();

    public abstract void setCurrentPosition(CatalogSort position);

    public abstract String getChapterIdAt(int index);

    public abstract String getNextChapterId(String chapterId);

    public abstract String getPreviousChapterId(String chapterId);

    public abstract int getChapterIndex(String chapterId);

    public abstract int getChapterCount();

    public abstract IndexData getChapterAt(int index);

    public abstract IndexData getChapterById(String chapterId);

    public abstract List<IndexData> getChapterList();

    /** Same as getChapterAt. */
    @Override
    public IndexData getItemAt(int index) {
        return getChapterAt(index);
    }

    /** Same as getChapterById. */
    @Override
    public IndexData findItem(String chapterId) {
        return getChapterById(chapterId);
    }

    /** Same as getChapterList. */
    @Override
    public List<IndexData> getItems() {
        return getChapterList();
    }

    /** Same as getCurrentPosition. */
    @Override
    public CatalogSort getSort() {
        return getCurrentPosition();
    }

    /** The chapter's name, empty for a chapter not in the catalog. */
    @Override
    public String getNameOf(String chapterId) {
        IndexData item = getChapterById(chapterId);
        return item == null ? "" : item.getIndexName();
    }

    /** Makes the start of the chapter at the index the reading position. */
    @Override
    public void setCurrentIndex(int index) {
        setCurrentPosition(new CatalogSort(getChapterIdAt(index), 0));
    }

    /** Same as setCurrentPosition. */
    public void setSort(CatalogSort position) {
        setCurrentPosition(position);
    }

    /** Same as getChapterIdAt. */
    public String getIdAt(int index) {
        return getChapterIdAt(index);
    }

    /** Same as getChapterIndex. */
    public int indexOf(String chapterId) {
        return getChapterIndex(chapterId);
    }

    /** Same as getChapterCount. */
    public int getCount() {
        return getChapterCount();
    }

    /** Same as getNextChapterId. */
    public String getNextId(String chapterId) {
        return getNextChapterId(chapterId);
    }

    public void onPageChanged(int index) {
    }

    /**
     * Lets the client's callback adjust the stored position before it is used.
     */
    protected void syncCurrentPosition() {
    }

    public void addStateListener(EventListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Tells the state listeners added here that the chapter items changed.
     */
    @SuppressWarnings("unchecked")
    protected void notifyItemsChanged(List<IndexData> items) {
        for (EventListener listener : new ArrayList<>(stateListeners)) {
            listener.onEvent(items);
        }
    }

    public void release() {
        stateListeners.clear();
        synchronized (this) {
            catalog = null;
        }
    }
}
