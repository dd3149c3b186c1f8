/*
 * Empty base type for the requests that a DataSource accepts; NovelRequest extends it.
 */
package com.bytedance.novel.data.source;

import app.dialog.Keep;

@Keep
public class DataRequest {
}
