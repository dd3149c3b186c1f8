package com.bytedance.novel.proguard;

/**
 * A block of chapter text: type 1 is the title, type 2 a paragraph.
 */
public class TextBlock2 extends TextBlock<String> {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_PARAGRAPH = 2;

    public final int type;

    public TextBlock2(String content, int type) {
        this(0, content, type);
    }

    public TextBlock2(int index, String content, int type) {
        this.index = index;
        this.content = content == null ? "" : content;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isTitle() {
        return type == TYPE_TITLE;
    }

    @Override
    public String toString() {
        return "TextBlock2{index=" + index + ", type=" + type + ", content='" + content + "'}";
    }
}
