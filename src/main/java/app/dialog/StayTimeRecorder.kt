/*
 * Keeps reading seconds per day in an in-memory map keyed by yyyy-MM-dd strings, mirrored to disk
 * storage under "stay_time_record". addStayTime adds to today's key and, while nothing has been
 * loaded and no load disposable is active, starts a disk read on the IO scheduler. The read's
 * main-thread callback merges the stored map with seconds added in the meantime, trims it and sets
 * loaded; after that, every addition saves the full map. getRecentStayTimes reads only the
 * in-memory map, so stored days show as zero until a load finishes.
 */
package app.dialog

import com.bytedance.novel.base.StayTimeRecorderDisk
import com.bytedance.novel.data.storage.v2.DiskStorage
import com.bytedance.novel.proguard.AndroidSchedulers
import com.bytedance.novel.proguard.Consumer
import com.bytedance.novel.proguard.Disposable
import com.bytedance.novel.proguard.Emitter2
import com.bytedance.novel.proguard.Emitter3
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.RxObservable
import com.bytedance.novel.proguard.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 阅读停留时长记录管理器，按天记录用户阅读停留总时长。
 */
class StayTimeRecorder private constructor() {

    /**
     * Set only in the load callback; until then, additions live only in memory.
     */
    private var loaded = false
    private var loadDisposable: Disposable? = null
    /**
     * Maps a date string to whole seconds; a successful load replaces this map instead of mutating
     * it.
     */
    private var recorder = HashMap<String, Int>()

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { StayTimeRecorder() }
        fun getInstance() = instance
    }

    fun getRecentStayTimes(dayNum: Int): List<Int> {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val list = mutableListOf<Int>()
        // Iterates oldest first, subtracting whole 24-hour multiples, so dayNum 3 gives [two days
        // ago, yesterday, today] with 0 for days without an entry, and dayNum 0 or less gives an
        // empty list.
        for (i in dayNum - 1 downTo 0) {
            val key = sdf.format(Date(System.currentTimeMillis() - i * 24L * 60 * 60 * 1000))
            if (recorder[key] != null) {
                list.add(recorder[key]!!)
            } else {
                list.add(0)
            }
        }
        return list
    }

    fun addStayTime(time: Long) {
        val key = getTodayKey()
        if (recorder[key] != null) {
            // Milliseconds are truncated to whole seconds on each call, so 1500 ms adds 1 and the
            // remaining 500 ms is lost.
            recorder[key] = recorder[key]!! + (time / 1000).toInt()
        } else {
            recorder[key] = (time / 1000).toInt()
        }
        // Once loaded, every addition rewrites the whole map to disk. Before that, a load is started
        // and the additions are merged and saved when it finishes.
        if (loaded) {
            saveToDisk()
        } else if (loadDisposable?.isDisposed() != false) {
            loadFromDisk()
        }
    }

    private fun getTodayKey(): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(Date(System.currentTimeMillis()))
    }

    fun load() {
        loadFromDisk()
    }

    private fun loadFromDisk() {
        if (loaded) return
        // A previous subscription that is still active is disposed before a new one is started.
        loadDisposable?.run {
            if (!isDisposed()) {
                dispose()
            }
        }

        loadDisposable = RxObservable.create(StayTimeLoader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                val hasPending = recorder.isNotEmpty()
                // When the stored record or its map is null, the in-memory map is kept as it is
                // and untrimmed, but loaded is still set.
                result?.recorder?.also {
                    // Merges seconds added before this callback runs into the loaded map.
                    val merged = HashMap(it)
                    // For example, if disk holds 100 for today and memory holds 30, the merged
                    // value is 130.
                    recorder.forEach { (k, v) -> merged[k] = (merged[k] ?: 0) + v }
                    recorder = trimRecords(merged)
                }
                loaded = true
                // Disk is rewritten only if seconds had been added before the load finished.
                if (hasPending) {
                    saveToDisk()
                }
            }, LoadErrorLogger)
    }

    private object StayTimeLoader : Emitter3<StayTimeRecorderDisk> {
        override fun subscribe(emitter: Emitter2<StayTimeRecorderDisk>) {
            // Runs on the IO scheduler chosen in loadFromDisk and emits whatever DiskStorage
            // returns for the key.
            emitter.onNext(
                DiskStorage.getInstance()
                    .get(
                        "stay_time_record",
                        StayTimeRecorderDisk::class.java
                    )
            )
        }
    }

    private object LoadErrorLogger : Consumer<Throwable> {
        /**
         * Errors are only logged, and loaded stays false.
         */
        override fun accept(t: Throwable) {
            NovelLogger.log(
                "NovelSdk.NovelStayTimeRecorder",
                "loadFromDisk error:$t"
            )
        }
    }

    private fun saveToDisk() {
        val record = StayTimeRecorderDisk()
        // A copy of the map is stored, so later in-memory additions do not change the record
        // object handed to storage.
        record.recorder = HashMap(recorder)
        DiskStorage.getInstance().put("stay_time_record", record)
    }

    // 超过 40 天的记录只保留最近 30 天
    private fun trimRecords(records: HashMap<String, Int>): HashMap<String, Int> {
        if (records.size <= 40) return records

        // Entries are sorted newest first by parsed date, so subList(0, 30) keeps the 30 latest
        // days; with 41 entries, the 11 oldest are dropped.
        val sequential = records.map { entry -> DayRecord(entry.key, entry.value) }
            .run { if (size > 1) sortedWith(DayRecordComparator()) else this }
        return HashMap<String, Int>().apply {
            sequential.subList(0, 30).forEach { record ->
                put(record.date, record.count)
            }
        }
    }

    inner class DayRecord(
        val date: String,
        val count: Int
    ) {
        /**
         * Parsed in the default time zone; parse throws ParseException for a key not in yyyy-MM-dd
         * form.
         */
        val timestamp = SimpleDateFormat("yyyy-MM-dd").run { parse(date).time }
    }

    class DayRecordComparator : Comparator<DayRecord> {
        /**
         * The arguments are swapped so that later timestamps sort first, giving descending date
         * order.
         */
        override fun compare(r1: DayRecord, r2: DayRecord) = compareValues(r2.timestamp, r1.timestamp)
    }
}
