package com.bytedance.novel.proguard;

import android.text.TextUtils;

import app.dialog.ReaderClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits a chapter's content into paragraphs. The content is HTML-like text: a paragraph ends at a
 * closing p tag, a br tag or a line break. Blank pieces are dropped; each piece keeps its markup
 * for the caller to decode.
 */
public class TextSplitter {
    private static final Pattern BREAK = Pattern.compile("(?i)</p\\s*>|<br\\s*/?>|\\r\\n|\\n|\\r");
    private static final Pattern BLANK_MARKUP = Pattern.compile("(?i)<[^>]*>|&nbsp;|\\s|\u3000");

    public List<String> split(String content, ReaderClient client) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        for (String piece : BREAK.split(content)) {
            if (piece == null) {
                continue;
            }
            // A piece that holds nothing but tags and spaces is not a paragraph.
            if (BLANK_MARKUP.matcher(piece).replaceAll("").length() == 0) {
                continue;
            }
            result.add(piece.trim());
        }
        return result;
    }
}
