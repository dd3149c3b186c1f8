package com.bytedance.novel.proguard;

/**
 * A laid-out line of chapter text, as a selection marking is drawn for it (TextLine).
 */
public interface LineInfo {
}
