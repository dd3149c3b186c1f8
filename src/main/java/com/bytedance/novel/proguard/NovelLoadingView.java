/*
 * Contract for a loading-state view; the nested helper supplies hideLoading's default argument.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface NovelLoadingView {
    void hideLoading(boolean z);

    void onError(int i, String str);

    void showLoading(boolean z);


    @Keep
    public final class NovelLoadingViewDefaults {
        /**
         * Bit 1 of the mask forces z to false, so mask 1 with z true calls hideLoading(false). A
         * non-null marker throws UnsupportedOperationException.
         */
        public static void hideLoading$default(NovelLoadingView novelLoadingView, boolean z, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideLoading");
            }
            if ((i & 1) != 0) {
                z = false;
            }
            novelLoadingView.hideLoading(z);
        }
    }
}
