/*
 * Passes the reader's log calls on to Logger2 and drops any message whose tag is null.
 */
package com.bytedance.novel.reader.view

import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.ReaderLogger

class NovelReaderViewLogger : ReaderLogger {
    override fun logVerbose(tag: String?, message: String?) {
        if (tag != null) {
            Logger2.v(tag, message)
        }
    }

    override fun logInfo(tag: String?, message: String?) {
        if (tag != null) {
            Logger2.i(tag, message)
        }
    }

    override fun logDebug(tag: String?, message: String?) {
        if (tag != null) {
            // Debug messages go to the verbose call, the same as logVerbose.
            Logger2.v(tag, message)
        }
    }

    override fun logWarning(tag: String?, message: String?) {
        if (tag != null) {
            Logger2.warn(tag, message)
        }
    }

    override fun getLogLevel(): Int {
        // The level is a fixed 6 and is not read from any setting.
        return 6
    }

}
