package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * Whether the reader is opened by a new or a returning user.
 */
@Keep
public enum UserType {
    UN_KNOW,
    NEW_USER,
    OLD_USER
}
