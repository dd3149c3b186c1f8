package com.melneza.retrofithttp.exception;

/**
 * A failed request: the HTTP code, or -1 when no answer came.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
