// Stand-in for the closed reader library's com.dragon.reader.lib.ReaderException: a reader
// failure with its error code, as the frame controller throws when a chapter gives no page.
package com.dragon.reader.lib;

public class ReaderException extends RuntimeException {
    private final int code;

    public ReaderException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
