/*
 * Value-or-error pair in which success means no throwable, whatever data holds: failure(e) gives
 * null data with isSuccess false, while new Result2(null, null) counts as success.
 */
package com.bytedance.novel.proguard;

public class Result2<T> {
    public Result2(T data, Throwable e) {
        this.data = data;
        this.throwable = e;
    }

    public boolean isSuccess() {
        return throwable == null;
    }

    public static <T> Result2<T> failure(Throwable e) {
        return new Result2<T>(null, e);
    }

    public final T data;

    public Throwable getThrowable() {
        return throwable;
    }

    public final Throwable throwable;

    @Override
    public String toString() {
        return "{" +
                ", data=" + data +
                ", throwable=" + (throwable == null ? "null" : throwable.getMessage()) +
                '}';
    }

}
