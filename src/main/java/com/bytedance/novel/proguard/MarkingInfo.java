/*
 * Mutable state of one text selection: chapter, selected text and lines, start and end pointers,
 * visible lines, the press point and a vertical span, all public and written directly by callers.
 */
package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取的信息
 */
public class MarkingInfo {

    public String chapterId;

    //选中部分的文字
    public String selectedText;

    public List<Paragraph> selectedLines = new ArrayList<>();

    //起始锚点
    public MarkingPointer startPointer;
    //终止锚点
    public MarkingPointer endPointer;

    public List<Paragraph> visibleLines = new ArrayList<>();

    //按下位置的信息
    public SelectPointInfo pressInfo;

    public float startY;

    public float endY;

    public MarkingInfo() {

    }

    /**
     * Clears the selection for reuse: lists are emptied in place rather than replaced, chapterId
     * and selectedText become empty strings rather than null, and startY and endY keep their
     * values.
     */
    public void reset() {
        startPointer = null;
        endPointer = null;
        pressInfo = null;
        selectedLines.clear();
        visibleLines.clear();
        chapterId = "";
        selectedText = "";
    }

    @Override
    public String toString() {
        return "MarkingInfo{" +
                "chapterId='" + chapterId + '\'' +
                ", selectedText='" + selectedText + '\'' +
                ", selectedLines=" + selectedLines +
                ", startPointer=" + startPointer +
                ", endPointer=" + endPointer +
                ", visibleLines=" + visibleLines +
                ", pressInfo=" + pressInfo +
                ", startY=" + startY +
                ", endY=" + endY +
                '}';
    }
}
