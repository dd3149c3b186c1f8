/*
 * Unchecked exception carrying only a message.
 */
package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public final class NovelException extends RuntimeException {
    public NovelException(String msg) {
        super(msg);
    }
}
