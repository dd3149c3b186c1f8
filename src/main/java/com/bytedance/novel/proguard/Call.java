package com.bytedance.novel.proguard;

import app.dialog.bzu;

@bzu
public interface Call<T> extends Cloneable {

    <T> void enqueue(ResponseCallback<T> callback);

    @bzu
    final class CallDefaults {

        /**
         * Returns Object, so callers must cast the clone back to Call.
         */
        public static <T> Object cloneCall(Call<T> call) {
            // The copy comes from the implementation's public clone(); without one it cannot be made.
            try {
                return call.getClass().getMethod("clone").invoke(call);
            } catch (ReflectiveOperationException e) {
                throw new UnsupportedOperationException("call cannot be cloned", e);
            }
        }
    }
}
