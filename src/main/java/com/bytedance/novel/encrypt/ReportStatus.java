/*
 * Report outcome codes: NO through PARA_FAILED map to 0 through 4, returned by getCode.
 */
package com.bytedance.novel.encrypt;

import app.dialog.bzu;

@bzu
public enum ReportStatus {
    NO(0),
    NORMAL(1),
    CLIENT_FAILED(2),
    SERVER_FAILED(3),
    PARA_FAILED(4)
    ;

    ReportStatus(int code) {
        this.code = code;
    }

    private final int code;

    public final int getCode() {
        return code;
    }
}
