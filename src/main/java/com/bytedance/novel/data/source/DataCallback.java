/*
 * Callback interface whose single method receives the DataResponse produced for a request.
 */
package com.bytedance.novel.data.source;

import app.dialog.Keep;

@Keep
public interface DataCallback {
    void onDataResponse(DataResponse response);
}
