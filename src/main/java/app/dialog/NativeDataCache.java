/*
 * Process-wide singleton holding two maps of IDPNativeData keyed by group id, one for cached items
 * and one for visible items. Adds and removes ignore null. Adding an item whose group id is
 * already present replaces the earlier entry. ConcurrentHashMap lets several threads update the
 * maps without extra locking.
 */
package app.dialog;

import com.bytedance.sdk.dp.IDPNativeData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeDataCache {
    private static volatile NativeDataCache instance;
    private Map<Long, IDPNativeData> cachedData = new ConcurrentHashMap<>();
    private Map<Long, IDPNativeData> visibleData = new ConcurrentHashMap<>();

    private NativeDataCache() {
    }

    /**
     * Double-checked locking: the volatile field publishes the finished instance to other threads,
     * and the lock ensures only one is built.
     */
    public static NativeDataCache getInstance() {
        if (instance == null) {
            synchronized (NativeDataCache.class) {
                if (instance == null) {
                    instance = new NativeDataCache();
                }
            }
        }
        return instance;
    }


    public void addCachedData(IDPNativeData dpNativeData) {
        if (dpNativeData == null) {
            return;
        }
        cachedData.put(dpNativeData.getGroupId(), dpNativeData);
    }

    public void removeCachedData(IDPNativeData dpNativeData) {
        if (dpNativeData == null) {
            return;
        }
        // Removal goes by group id alone, so an entry with that id is dropped even if it is a
        // different object.
        cachedData.remove(dpNativeData.getGroupId());
    }

    public void addVisibleData(IDPNativeData dpNativeData) {
        if (dpNativeData == null) {
            return;
        }
        visibleData.put(dpNativeData.getGroupId(), dpNativeData);
    }

    public void removeVisibleData(IDPNativeData dpNativeData) {
        if (dpNativeData == null) {
            return;
        }
        visibleData.remove(dpNativeData.getGroupId());
    }


}
