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
            return Cloneable$DefaultImpls.clone((Cloneable) call);
        }
    }
}
