/*
 * Watches callback objects through weak references and, when asked, checks in a background thread
 * whether they were collected. watch registers a callback under a tag with the shared reference
 * queue. checkLeaks hands the current map and queue to a MonitorThread and then starts afresh. The
 * thread forces a collection, waits, drops each tag whose reference was enqueued, calls onLeak on
 * callbacks that are still reachable and reports whether any leak was recorded.
 */
package com.bytedance.novel.proguard;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MemoryLeakMonitor {
    /**
     * Weak reference that carries its tag, so an enqueued reference can be matched back to its map
     * entry.
     */
    static class WatchedReference extends WeakReference<MemoryLeakMonitor.LeakCallback> {
        private String key = "";

        public WatchedReference(String key, MemoryLeakMonitor.LeakCallback result, ReferenceQueue<MemoryLeakMonitor.LeakCallback> queue) {
            super(result, queue);
            this.key = key;
        }
    }

    static class MonitorThread extends Thread {
        private HashMap<String, MemoryLeakMonitor.WatchedReference> watchedMap = new HashMap<>();
        private ReferenceQueue<MemoryLeakMonitor.LeakCallback> queue;

        public MonitorThread(HashMap<String, MemoryLeakMonitor.WatchedReference> watchedMap, ReferenceQueue<MemoryLeakMonitor.LeakCallback> queue) {
            super("novel_memory_MonitorThread");
            // Copies the entries, so the caller can clear its own map right after construction.
            this.watchedMap.putAll(watchedMap);
            this.queue = queue;
        }

        @Override
        public void run() {
            super.run();

            Logger2.instance.debug("NovelSdk.MemoryMonitor", "start run");

            // Requests a collection, then waits five seconds and runs finalization, so cleared
            // references have time to be enqueued before the queue is drained.
            Runtime.getRuntime().gc();
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.runFinalization();

            boolean clean = true;

            MemoryLeakMonitor.WatchedReference ref;
            // Drains the queue without blocking, removing the tag of each polled reference as
            // collected.
            do {
                ref = (MemoryLeakMonitor.WatchedReference)queue.poll();
                if (ref != null) {
                    watchedMap.remove(ref.key);
                }
            } while (ref != null);

            // Any entry still reachable counts as a leak. If onLeak throws, the exception is
            // logged and the run is not marked as leaking.
            for(String key : watchedMap.keySet()) {
                MemoryLeakMonitor.WatchedReference r = watchedMap.get(key);
                if (r != null &&
                    r.get() != null) {
                    Logger2.instance.error("NovelSdk.MemoryMonitor", "leak memory:" + key);
                    try {
                        r.get().onLeak();
                        clean = false;
                    } catch (Exception e) {
                        Logger2.instance.error("NovelSdk.MemoryMonitor", "call on leak eror:" + e);
                    }
                }
            }
            watchedMap.clear();

            Logger2.instance.debug("NovelSdk.MemoryMonitor", "end run");

            JSONObject para = new JSONObject();

            // Code 1 means no leak was recorded. Code 0 means at least one onLeak call returned
            // normally.
            EventReporter2.instance.sendCodeEvent("novel_sdk_memory_leak", clean ? 1 : 0, para);
        }
    }

    private static MemoryLeakMonitor instance = null;

    /**
     * Lazily creates the single instance, taking the class lock only while the instance is still
     * null.
     */
    public static MemoryLeakMonitor getInstance () {
        if (instance == null) {
            synchronized(MemoryLeakMonitor.class) {
                if (instance == null) {
                    instance = new MemoryLeakMonitor();
                }
            }
        }

        return instance;
    }

    private HashMap<String, MemoryLeakMonitor.WatchedReference> watchers = new HashMap<>();
    private ReferenceQueue<MemoryLeakMonitor.LeakCallback> queue = new ReferenceQueue<>();

    private MemoryLeakMonitor() {

    }

    public synchronized void watch(MemoryLeakMonitor.LeakCallback watcher, String tag) {
        // checkLeaks sets the queue to null after handing it off, so the next watch starts with a
        // new queue and an empty map.
        if (queue == null) {
            queue = new ReferenceQueue<>();
            watchers.clear();
        }

        MemoryLeakMonitor.WatchedReference ref = new MemoryLeakMonitor.WatchedReference(tag, watcher, queue);
        // A repeated tag replaces the earlier reference, so only the newest callback under that
        // tag is checked.
        watchers.put(tag, ref);
    }

    public synchronized void checkLeaks() {
        Runtime.getRuntime().gc();

        // With nothing watched, no thread is started and the current queue is kept.
        if (watchers.size() == 0) {
            return;
        }

        (new MemoryLeakMonitor.MonitorThread(watchers, queue)).start();

        watchers.clear();
        // The started thread keeps the old queue, and nulling the field here makes the next watch
        // create a new one.
        queue = null;
    }

    public interface LeakCallback {
        public void onLeak();
    }
}
