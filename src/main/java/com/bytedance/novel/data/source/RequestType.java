/*
 * Kinds of data a NovelRequest can ask for; NOVEL_INFO is the default the mask constructor
 * supplies.
 */
package com.bytedance.novel.data.source;

import app.dialog.Keep;

@Keep
public enum RequestType {
    NOVEL_INFO,
    CHAPTER_INFO,
    CHAPTER_DETAIL,
    NOVEL_RECORD,
    NOVEL_RECOMMEND
}
