/*
 * A Throwable consumer that only logs the message under the menu dialog tag.
 */
package com.bytedance.novel.proguard

private object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        NovelLog.log("NovelSdk.CustomReaderMenuDialog", throwable.message)
    }
}
