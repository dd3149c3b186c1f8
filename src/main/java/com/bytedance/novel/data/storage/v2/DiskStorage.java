/*
 * Process-wide key-value store for Gson-serialisable objects. A 1000-entry in-memory LruCache sits
 * in front of a DiskLruCache in the app-private "novel_reader" directory. init must run before the
 * disk layer is used; until it succeeds, get sees only memory and put writes only to memory. put
 * stores in memory at once and writes JSON to disk on TaskDispatcher's executor. get checks memory
 * first, then parses the disk entry with Gson and keeps the result in memory.
 */
package com.bytedance.novel.data.storage.v2;

import android.content.Context;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.bytedance.novel.proguard.Logger;
import com.bytedance.novel.proguard.TaskDispatcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class DiskStorage {
    private static final String TAG = "NovelSdk.DiskStorage";
    private DiskLruCache mDiskLruCache;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DiskStorage storage;
    private Gson gson = new GsonBuilder().create();
    /**
     * Keyed by string only, so a key stored with one class is returned as-is to a get that asks
     * for another class.
     */
    private LruCache<String,Object> ramCache = new LruCache<>(1000);

    public static DiskStorage getInstance() {
        if(storage == null){
            synchronized (DiskStorage.class){
                if(storage == null){
                    storage = new DiskStorage();
                }
            }
        }

        return storage;
    }

    private DiskStorage(){

    }

    public void init(Context context) {
        try {
            File cacheDir = context.getDir("novel_reader",Context.MODE_PRIVATE);
            // One value per entry and a size cap of 10 * 1024 * 1024 = 10485760 bytes; on
            // IOException the stack trace is printed and mDiskLruCache stays null.
            mDiskLruCache = DiskLruCache.open(cacheDir, 1000, 1, 10L * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public <T> T get(String key, Class<T> clazz) {
        try{
            Object res = ramCache.get(key);
            if(res != null){
                // Unchecked cast: a stored object of a different class fails only where the caller
                // uses the result.
                return (T)res;
            }
        }catch (Exception e){
            Logger.INSTANCE.log(TAG,"novel get storage on ram failed " + key + " error:" +e);
        }
        DiskLruCache.Snapshot sp = null;
        StreamReader reader = null;
        try {
            if (mDiskLruCache == null)
                return null;
            sp = mDiskLruCache.get(key);

            if (sp != null) {
                // Reads value index 0, the only one since the cache was opened with one value per
                // entry.
                reader = new StreamReader(sp.getInputStream(0));
                Object obj = gson.fromJson(reader, clazz);
                // Keeps the parsed object in memory so the next get for this key skips disk and
                // Gson.
                ramCache.put(key,obj);
                return (T)obj;
            }
            return null;
        } catch (IOException e) {
            Logger.INSTANCE.log(TAG,"novel storage get " + key + " error:" +e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.INSTANCE.log(TAG,"novel get storage close " + key + " error:" +e);
            }
            if (sp != null) {
                // Closing the snapshot releases the disk entry's streams even when parsing fails.
                sp.close();
            }
        }
        return null;
    }

    /**
     * Removes the key from memory, then from disk; an IOException from the disk removal goes to
     * the caller.
     */
    public void deleted(String key) throws IOException {
        ramCache.remove(key);
        mDiskLruCache.remove(key);
    }

    public void put(String key, Object src) {
        // The memory entry is set synchronously, so get returns src at once even before the disk
        // write below has run.
        ramCache.put(key,src);

        if (mDiskLruCache == null)
            return;
        TaskDispatcher.INSTANCE.getExecutor().post(new Runnable() {
            @Override
            public void run() {
                // Serialised on the executor thread, so later changes to src before this runs are
                // included in the JSON.
                String content = gson.toJson(src);
                OutputStream stream = null;
                DiskLruCache.Editor editor = null;
                try {
                    editor = mDiskLruCache.edit(key);
                    // A null editor means the entry is already being edited; the write is skipped
                    // and the memory copy remains.
                    if (editor == null)
                        return;
                    stream = editor.newOutputStream(0);
                    // getBytes uses the platform default charset, the same one StreamReader's
                    // InputStreamReader decodes with, so the round trip matches on one device.
                    stream.write(content.getBytes());
                    editor.commit();
                }catch (IOException e){
                    Logger.INSTANCE.log(TAG,"novel storage put " + key + " error:" +e);
                    if (editor != null) {
                        try {
                            // Aborting discards the partial entry so a later get does not read
                            // half-written JSON.
                            editor.abort();
                        } catch (Exception abortError) {
                            Logger.INSTANCE.log(TAG,"novel storage put abort " + key + " error:" +abortError);
                        }
                    }
                }finally {
                    if(stream != null){
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Logger.INSTANCE.log(TAG,"novel put storage close " + key + " error:" +e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reader that forwards read and close to an InputStreamReader over the snapshot stream, using
     * the platform default charset.
     */
    class StreamReader extends Reader {
        private InputStreamReader is;

        public StreamReader(InputStream is) {
            this.is = new InputStreamReader(is);
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            return is.read(cbuf, off, len);
        }

        @Override
        public void close() throws IOException {
            is.close();
        }
    }
}
