/*
 * Keeps a process-wide registry of DataSource objects keyed by string, plus one DefaultDataSource
 * that serves as the fallback for null or unknown keys. Every method is synchronized on the
 * object, so registration, lookup and client changes never interleave. getDataSource copies the
 * default source's NovelClient2 onto any DefaultDataSource it returns, and
 * setDefaultDataSourceClinet does nothing until setDefaultSource has run.
 */
package com.bytedance.novel.data.source

import android.text.TextUtils
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.proguard.NovelClient2
import java.util.concurrent.ConcurrentHashMap

object NovelDataSource {

    private val TAG = "NovelDataSource"

    private val sourceMap = ConcurrentHashMap<String, DataSource>()

    private var defaultSource: DefaultDataSource? = null

    @Synchronized
    fun setDefaultSource(source: DefaultDataSource){
        this.defaultSource = source
    }

    @Synchronized
    fun getDefaultSource():DataSource?{
        return defaultSource
    }

    @Synchronized
    fun setDataSource(dataSource: DataSource, key:String){
        // An empty key is ignored, so a source passed with it is never stored.
        if (!TextUtils.isEmpty(key)){
            sourceMap.put(key, dataSource)
        }
    }

    @Synchronized
    fun removeDataSource(key:String?){
        if (key != null && !TextUtils.isEmpty(key)) {
            sourceMap.remove(key)
        }
        // Runs on every call, so removing any key, even a null one, also drops the default source.
        defaultSource = null;
    }

    @Synchronized
    fun getDataSource(key: String?):DataSource?{
        val source = if (key == null){
            defaultSource
        }else{
            sourceMap[key] ?: defaultSource
        }

        if (source is DefaultDataSource){
            if (defaultSource != null){
                source.client = defaultSource?.client
            }
        }

        return source
    }

    @Synchronized
    fun setDefaultDataSourceClinet(client: NovelClient2?){
        if (client == null){
            return
        }
        defaultSource?.client = client
    }

    @Synchronized
    fun getDefaultDataSourceClinet():NovelClient2?{
        return defaultSource?.client
    }
}
