package com.bytedance.novel.proguard

import app.dialog.Logger3

/**
 * app.dialog.Logger3 under the name Logger2.
 */
object Logger2 {

    @JvmField
    val instance: Logger2 = this

    @JvmField
    val logger: Logger2 = this

    fun buildTag(name: String): String = "NovelSdk.$name"

    fun createTag(name: String): String = buildTag(name)

    fun v(tag: String?, msg: String?) = Logger3.log(tag, msg)

    fun d(tag: String?, msg: String?) = Logger3.log(tag, msg)

    fun debug(tag: String?, msg: String?) = Logger3.log(tag, msg)

    fun logDebug(tag: String?, msg: String?) = Logger3.log(tag, msg)

    fun log(tag: String?, msg: String?) = Logger3.log(tag, msg)

    fun i(tag: String?, msg: String?) = Logger3.info(tag, msg)

    fun info(tag: String?, msg: String?) = Logger3.info(tag, msg)

    fun logInfo(tag: String?, msg: String?) = Logger3.info(tag, msg)

    fun warn(tag: String?, msg: String?) = Logger3.warn(tag, msg)

    fun logWarn(tag: String?, msg: String?) = Logger3.warn(tag, msg)

    fun logWarning(tag: String?, msg: String?) = Logger3.warn(tag, msg)

    fun e(tag: String?, msg: String?) = Logger3.error(tag, msg)

    fun error(tag: String?, msg: String?) = Logger3.error(tag, msg)

    fun logError(tag: String?, msg: String?) = Logger3.error(tag, msg)
}
