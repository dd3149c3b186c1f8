/*
 * Android character span that is also a ReaderStyle, so Paragraph.hasSpan can look it up.
 */
package com.bytedance.novel.proguard;

import android.text.style.CharacterStyle;

public abstract class ReaderCharacterStyle extends CharacterStyle implements ReaderStyle {
}
