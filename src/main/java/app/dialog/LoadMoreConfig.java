/*
 * Holds three layout resource ids for the load-more footer states: loading, failed and finished.
 * The constructor copies each id from the Builder and falls back to the matching default when the
 * Builder holds 0. builder() pre-fills all three defaults, so build() returns them unless the
 * Builder's fields are changed.
 */
package app.dialog;

import com.cwei.duodu.R;

public class LoadMoreConfig {
    public int loadingLayout;
    public int failedLayout;
    public int finishLayout;

    private static int defaultLoadingLayout = R.layout.auto_loadmore_loading;
    private static int defaultFailedLayout = R.layout.auto_loadmore_load_failed;
    private static int defaultFinishLayout = R.layout.auto_loadmore_load_finish;

    private LoadMoreConfig(Builder builder) {
        // Android never hands out 0 as a resource id, so 0 marks an unset value here.
        if (builder.loadingLayout != 0) {
            loadingLayout = builder.loadingLayout;
        } else {
            loadingLayout = defaultLoadingLayout;
        }
        if (builder.failedLayout != 0) {
            failedLayout = builder.failedLayout;
        } else {
            failedLayout = defaultFailedLayout;
        }
        if (builder.finishLayout != 0) {
            finishLayout = builder.finishLayout;
        } else {
            finishLayout = defaultFinishLayout;
        }
    }

    public static Builder builder() {
        Builder builder = new Builder();
        builder.finishLayout = defaultFinishLayout;
        builder.loadingLayout = defaultLoadingLayout;
        builder.failedLayout = defaultFailedLayout;
        return builder;
    }

    public static class Builder {

        private int loadingLayout;
        private int failedLayout;
        private int finishLayout;

        public LoadMoreConfig build() {
            return new LoadMoreConfig(this);
        }
    }
}
