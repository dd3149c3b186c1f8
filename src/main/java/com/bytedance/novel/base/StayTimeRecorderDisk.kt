package com.bytedance.novel.base

/**
 * What StayTimeRecorder keeps on disk: the seconds read per day, keyed yyyy-MM-dd.
 */
class StayTimeRecorderDisk {
    var recorder: HashMap<String, Int>? = null
}
