/*
 * Forwards each emitted PangolinDocker to the callback; subscription, errors and completion are
 * ignored, so only successful emissions reach it.
 */
package com.bytedance.novel.proguard

import app.dialog.PangolinDocker

class ConfigCallbackObserver(private val callback: (PangolinDocker) -> Unit) : Observer2<PangolinDocker> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {}

    override fun onNext(docker: PangolinDocker) {
        callback.invoke(docker)
    }

    override fun onComplete() {}
}
