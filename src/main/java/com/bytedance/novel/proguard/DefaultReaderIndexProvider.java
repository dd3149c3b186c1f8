/*
 * Builds and serves the chapter catalogue of one book. createIndexSource fetches book info for
 * novelId, publishes the book data and calls setChapterIds, which fills the catalogue with
 * placeholder items. It then requests chapter details in batches of 100 and merges each answer
 * through updateChapterItems. Every change reaches the listeners held by chapterState through
 * notifyItemsChanged. Lookups use chapterIds for order and chapterIndexMap to go from an id to its
 * position. setCurrentPosition hands the reading position to the host, the client callback and the
 * data source.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.novel.data.NovelDataAdapter;
import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.data.NovelSimpleInfo;
import com.bytedance.novel.data.item.NovelChapterInfo;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.data.net.ResultWrapper;
import com.bytedance.novel.data.source.DataSource;
import com.bytedance.novel.data.source.NovelDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

public class DefaultReaderIndexProvider extends BaseIndexProvider {
    protected Disposable reader;
    /**
     * Maps id to position in chapterIds. getChapterCount reads its size, so duplicate ids count
     * once: ids [a,b,a] give {a:2, b:1} and a count of 2.
     */
    private final Map<String, Integer> chapterIndexMap = new HashMap<>();
    private final List<String> chapterIds = new ArrayList();
    protected List<NovelChapterInfo> chapterInfos = new ArrayList();
    /**
     * Starts empty at index 0; the four-argument constructor sets the chapter it opens at.
     */
    private CatalogSort currentPosition = new CatalogSort("", 0);
    /**
     * One item per id in the same order. setChapterIds fills it with placeholders that hold only
     * the id, and batch answers replace them in place.
     */
    private List<IndexData> chapterItems = new ArrayList();
    private final LiveState<List<IndexData>> chapterState = new LiveState<>(false);
    private NovelDataManager dataManager;
    private final ReaderHost host;

    private String novelId;

    /**
     * Counts open batch requests. It is cleared and given one entry before the first batch, gets
     * one more entry per later batch, and each answer pops one. Only the number of entries
     * matters. Every access locks the stack itself.
     */
    private final Stack<Integer> pendingRequests = new Stack<>();

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    protected void syncCurrentPosition() {
        if (this.client.getCallback() instanceof ProgressCallback) {
            this.currentPosition.setChapterId(((ProgressCallback) this.client.getCallback()).resolveChapterId(this.currentPosition.getChapterId()));
        }
    }


    public DefaultReaderIndexProvider(ReaderHost host) {
        this.host = host;
    }

    /**
     * With the one-argument constructor novelId stays null, so createIndexSource signals an
     * invalid novel id instead of reaching the null dataManager.
     */
    public DefaultReaderIndexProvider(String novelId, String chapterId, Context context, ReaderHost host) {
        this(host);
        if (this.dataManager == null) {
            this.dataManager = NovelDataManager.INSTANCE;
        }
        if (!this.dataManager.getInited().get()) {
            this.dataManager.init(context);
        }
        this.novelId = novelId;
        this.currentPosition.setChapterId(chapterId);
        this.currentPosition.setIndex(0);
    }

    @Override
    public Catalog buildIndexSource() {
        return createIndexSource();
    }

    @Override
    public CatalogSort getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setCurrentPosition(CatalogSort position) {
        // The steps run in this order: host values current_id and current_id_index_<id>, the
        // callback's saveProgress, this field, then the data source with the page read before the
        // field changed.
        host.saveValue("current_id", position.getChapterId());
        host.saveValue("current_id_index_" + position.getChapterId(), position.getIndex());
        Page page = this.client.getFrameController().getCurrentPage();
        if (client.getCallback() instanceof ProgressCallback) {
            ((ProgressCallback) client.getCallback()).saveProgress(position.getChapterId(), position.getIndex());
        }
        this.currentPosition = position;
        DataSource dataSource = NovelDataSource.INSTANCE.getDataSource(((NovelClient2) this.client).getClientParams().getSourceId());
        if (dataSource != null) {
            dataSource.onProgress(position.getChapterId(), page);
        }
    }

    @Override
    public String getChapterIdAt(int i) {
        // Out-of-range positions, including -1 from getChapterIndex, give an empty string.
        return (i < 0 || i >= this.chapterIds.size()) ? "" : this.chapterIds.get(i);
    }

    @Override
    public String getNextChapterId(String str) {
        // Empty or unknown ids give "". For ids [a,b,c], the next of b is c, and the next of c is
        // "" because position 3 is out of range.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Integer num = this.chapterIndexMap.get(str);
        if (num == null) {
            return "";
        }
        return getStringAt(this.chapterIds, num + 1);
    }

    @Override
    public String getPreviousChapterId(String str) {
        // Works like getNextChapterId one step back, so the first chapter's previous is "" at
        // position -1.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Integer num = this.chapterIndexMap.get(str);
        if (num == null) {
            return "";
        }
        return getStringAt(this.chapterIds, num - 1);
    }

    @Override
    public int getChapterIndex(String str) {
        // Returns -1 for empty or unknown ids.
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        Integer num = this.chapterIndexMap.get(str);
        if (num != null) {
            return num;
        }
        return -1;
    }

    @Override
    public int getChapterCount() {
        return this.chapterIndexMap.size();
    }

    @Override
    public IndexData getChapterAt(int i) {
        // Reads chapterItems, so before its batch answer arrives a chapter is still the
        // placeholder holding only its id; an index out of range gives null.
        return getItemAt(getChapterList(), i);
    }

    @Override
    public IndexData getChapterById(String str) {
        // An unknown id gives -1 and therefore null.
        return getChapterAt(getChapterIndex(str));
    }

    @Override
    public List<IndexData> getChapterList() {
        return chapterItems;
    }

    /**
     * A null list, an index out of range or a null entry each give "".
     */
    private String getStringAt(List<String> list, int i) {
        if (list == null) {
            return "";
        }
        String str = (i < 0 || i >= list.size()) ? null : list.get(i);
        return str == null ? "" : str;
    }

    private <T> T getItemAt(List<T> list, int i) {
        if (list == null) {
            return null;
        }
        return (i < 0 || i >= list.size()) ? null : list.get(i);
    }

    @Override
    public void addStateListener(EventListener listener) {
        this.chapterState.addListener(listener);
    }

    /**
     * State listeners are held by chapterState, so each change of the items goes to it.
     */
    @Override
    protected void notifyItemsChanged(List<IndexData> items) {
        super.notifyItemsChanged(items);
        this.chapterState.setValue(items);
    }

    /**
     * Nulling dataManager stops new batches from being started, but observers already registered
     * still run. reader is stopped only while isDisposed() is false.
     */
    @Override
    public void release() {
        super.release();
        this.chapterState.release();
        this.dataManager = null;
        if (this.reader != null && !this.reader.isDisposed()) {
            this.reader.dispose();
        }
    }

    /**
     * For each non-null item whose id is in the list, the item replaces the entry at that id's
     * first position and the map is set to it. Items with other ids are dropped: for ids [a,b,c],
     * items [c,x] place c at 2 and ignore x. Listeners are notified even when nothing matched, but
     * not for a null list. Like setChapterIds it locks this, so a merge never interleaves with a
     * replacement.
     */
    public synchronized void updateChapterItems(List<IndexData> list) {
        if (list != null) {
            List arrayList = new ArrayList(this.chapterIds);
            for (int i = 0; i < list.size(); i++) {
                IndexData item = list.get(i);
                if (item != null) {
                    int indexOf = arrayList.indexOf(item.getIndexId());
                    if (indexOf >= 0) {
                        this.chapterItems.set(indexOf, item);
                        this.chapterIndexMap.put(item.getIndexId(), indexOf);
                    }
                }
            }
            notifyItemsChanged(this.chapterItems);
        }
    }

    /**
     * Replaces the whole catalogue and builds a placeholder holding only the id at each position.
     * A null list changes nothing and notifies nobody. chapterItems becomes a new list object, so
     * a list taken earlier from getChapterList no longer sees updates.
     */
    public synchronized void setChapterIds(List<String> list) {
        if (list != null) {
            this.chapterItems.clear();
            this.chapterIds.clear();
            this.chapterIndexMap.clear();
            this.chapterInfos.clear();
            this.chapterIds.addAll(list);
            this.chapterItems = new ArrayList(list.size());
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                NovelChapterInfo novelChapterInfo = new NovelChapterInfo();
                novelChapterInfo.setItemId(str);
                this.chapterItems.add(i, new ChapterInfoWrapper(novelChapterInfo));
                this.chapterIndexMap.put(str, Integer.valueOf(i));
            }
            notifyItemsChanged(this.chapterItems);
        }
    }

    private Catalog createIndexSource() {
        // Loading runs when the Catalog is subscribed. A null or empty novelId signals "Invalid
        // novel id". Otherwise book info is requested with the source id and the enter_from,
        // parent_enterfrom and extra values of the client's extra JSON, each "" when absent. The
        // request is observed under the client's lifecycle owner.
        return Catalog.create(new OnSubscribe<List<IndexData>>() {
            public void call(final Emitter<List<IndexData>> emitter) throws Exception {
                if (!TextUtils.isEmpty(novelId)) {
                    JSONObject extraJson = ((NovelClient2) client).getClientParams().getExtraJson();
                    String optString = extraJson.optString("enter_from", "");
                    String optString2 = extraJson.optString("parent_enterfrom", "");
                    String optString3 = extraJson.optString("extra", "");
                    final LiveData<ResultWrapper<NovelInfo>> novelInfoById = DefaultReaderIndexProvider.this.dataManager.getNovelInfoById(novelId, ((NovelClient2) client).getClientParams().getSourceId(), optString, optString2, optString3);
                    novelInfoById.observe(((NovelClient2) client).getLifecycleOwner(), new Observer<ResultWrapper<NovelInfo>>() {
                        public void onChanged(ResultWrapper<NovelInfo> wrapper) {
                            // A missing or failed answer fails the emitter; a successful answer
                            // with null data does nothing more.
                            if (wrapper == null || !wrapper.getSucceed()) {
                                emitter.fail(new NovelException("No index data"));
                                return;
                            }
                            NovelInfo novelInfo = wrapper.getData();
                            if (novelInfo != null) {
                                // A creation status of "0" marks the book completed; an empty book
                                // id is only logged.
                                NovelSimpleInfo info = new NovelSimpleInfo(novelInfo.getBookId(), "", "", "0", "0", false);
                                if (TextUtils.isEmpty(novelInfo.getBookId())) {
                                    Logger2.INSTANCE.logError("NovelSdk.DefaultReaderIndexProvider", "[onChanged] book id empty");
                                }
                                info.setBookName(novelInfo.getBookName());
                                info.setAuthorName(novelInfo.getAuthor());
                                info.setIconUrl(novelInfo.getThumbUrl());
                                info.setInShelf(novelInfo.getInBookShelf());
                                info.setPraise(novelInfo.getMIsPraiseBook());
                                info.setHasTone(novelInfo.getHasTone());
                                info.setNovelInfo(novelInfo);
                                info.setBookCompleted("0".equals(novelInfo.getCreationStatus()));
                                // The info is published before the chapter list is checked, so it
                                // stays set even when the list is missing.
                                NovelDataManager.INSTANCE.setCurrentNovelInfo(novelInfo);
                                DefaultReaderIndexProvider.this.client.getBookInfoProvider().setBookData(info);
                                ArrayList<String> chapterList = novelInfo.getChapterList();
                                if (chapterList == null) {
                                    emitter.fail(new NovelException("No index data"));
                                    return;
                                }
                                // Ids are set and the emitter completed before any detail is
                                // fetched, so subscribers first see the full catalogue with bare
                                // items.
                                DefaultReaderIndexProvider.this.setChapterIds(chapterList);
                                final int size = chapterList.size();
                                // Batch count as a fraction: 250 chapters give 2.5, rounded up
                                // below to 3.
                                float size2 = chapterList.size() / 100.0F;
                                synchronized (DefaultReaderIndexProvider.this.pendingRequests) {
                                    DefaultReaderIndexProvider.this.pendingRequests.clear();
                                    DefaultReaderIndexProvider.this.pendingRequests.push(1);
                                }
                                if (!emitter.isCancelled()) {
                                    emitter.onComplete();
                                }
                                // A null dataManager, as left by release, skips all batch
                                // requests.
                                if (DefaultReaderIndexProvider.this.dataManager != null && novelInfo != null && novelInfo.getChapterList() != null) {
                                    int min = Math.min(100, size);
                                    try {

                                    if (min <= novelInfo.getChapterList().size()) {
                                        // The first batch covers positions 0 up to min(100, size),
                                        // copied into a new list before the request. Only a
                                        // successful answer merges the items, pops one entry,
                                        // completes the emitter again and removes the observer.
                                        final LiveData<ResultWrapper<List<NovelChapterInfo>>> firstBatch = DefaultReaderIndexProvider.this.dataManager.getNovelChapterInfoByIds(new ArrayList<>(novelInfo.getChapterList().subList(0, Math.min(100, size))), ((NovelClient2) client).getClientParams().getSourceId());
                                        firstBatch.observe(((NovelClient2) client).getLifecycleOwner(), new Observer<ResultWrapper<List<NovelChapterInfo>>>() {
                                            public void onChanged(ResultWrapper<List<NovelChapterInfo>> batchWrapper) {
                                                if (batchWrapper != null && batchWrapper.getSucceed()) {
                                                    List<NovelChapterInfo> data = batchWrapper.getData();
                                                    DefaultReaderIndexProvider.this.updateChapterItems(NovelDataAdapter.INSTANCE.novelChapterListToIndexData(data));
                                                    synchronized (DefaultReaderIndexProvider.this.pendingRequests) {
                                                        if (!DefaultReaderIndexProvider.this.pendingRequests.empty()) {
                                                            DefaultReaderIndexProvider.this.pendingRequests.pop();
                                                        }
                                                    }
                                                    if (!emitter.isCancelled()) {
                                                        emitter.onComplete();
                                                    }
                                                    firstBatch.removeObserver(this);
                                                }
                                            }
                                        });
                                        // With 250 chapters ceil is 3 and the loop requests
                                        // positions 100–200 and 200–250. Books of 100 chapters or
                                        // fewer give a ceil of at most 1 and return here after the
                                        // first batch alone.
                                        int ceil = (int) Math.ceil(size2);
                                        if (ceil <= 1 || ceil >= size) {
                                            Logger2.INSTANCE.logError("NovelSdk.DefaultReaderIndexProvider", "Index invalid " + ceil + " # " + size);
                                            return;
                                        }
                                        // Request the remaining chapters in batches of 100.
                                        for (int i = 1; i < ceil; i++) {
                                            // Batch i covers positions from i*100 up to
                                            // min(i*100+100, size), end exclusive.
                                            final int startIndex = i * 100;
                                            final int endIndex = Math.min(startIndex + 100, size);
                                            if (startIndex > endIndex || startIndex >= size) {
                                                Logger2.INSTANCE.logError("NovelSdk.DefaultReaderIndexProvider", "startIndex invalid " + startIndex + " # " + endIndex);
                                                return;
                                            }
                                            synchronized (DefaultReaderIndexProvider.this.pendingRequests) {
                                                // The entry is pushed before the request so that it
                                                // is in place when the answer pops it.
                                                DefaultReaderIndexProvider.this.pendingRequests.push(1);
                                            }
                                            Logger2.INSTANCE.log("NovelSdk.DefaultReaderIndexProvider", "[requestIndexData] Request " + startIndex + " to " + endIndex);
                                            final LiveData<ResultWrapper<List<NovelChapterInfo>>> batch = DefaultReaderIndexProvider.this.dataManager.getNovelChapterInfoByIds(new ArrayList<>(novelInfo.getChapterList().subList(startIndex, endIndex)), ((NovelClient2) client).getClientParams().getSourceId());
                                            batch.observe(((NovelClient2) client).getLifecycleOwner(), new Observer<ResultWrapper<List<NovelChapterInfo>>>() {
                                                public void onChanged(ResultWrapper<List<NovelChapterInfo>> batchWrapper) {
                                                    if (batchWrapper != null && batchWrapper.getSucceed()) {
                                                        List<NovelChapterInfo> data = batchWrapper.getData();
                                                        Logger2.INSTANCE.log("NovelSdk.DefaultReaderIndexProvider", "[requestIndexData] Get " + startIndex + " to " + endIndex);
                                                        DefaultReaderIndexProvider.this.updateChapterItems(NovelDataAdapter.INSTANCE.novelChapterListToIndexData(data));
                                                    }
                                                    // Unlike the first batch, the pop, the completion
                                                    // and the observer removal also run for failed
                                                    // answers, so a failed batch leaves its
                                                    // placeholders.
                                                    synchronized (DefaultReaderIndexProvider.this.pendingRequests) {
                                                        if (!DefaultReaderIndexProvider.this.pendingRequests.empty()) {
                                                            DefaultReaderIndexProvider.this.pendingRequests.pop();
                                                        }
                                                        if (!emitter.isCancelled()) {
                                                            emitter.onComplete();
                                                        }
                                                    }
                                                    batch.removeObserver(this);
                                                }
                                            });
                                        }
                                        return;
                                    }
                                    } catch (Throwable throwable) {
                                        Emitter currentEmitter = emitter;
                                        if (currentEmitter != null) {
                                            currentEmitter.fail(new NovelException("No index data"));
                                        }
                                        Logger2.INSTANCE.logError("NovelSdk.DefaultReaderIndexProvider", "Index invalid  # " + throwable.getMessage());
                                    }

                                }
                            }
                        }
                    });
                    return;
                }
                emitter.signalError(new Throwable("Invalid novel id"));
            }
        });
    }
}
