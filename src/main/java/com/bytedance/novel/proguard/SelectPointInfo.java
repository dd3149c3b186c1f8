/*
 * Plain record of a selection hit, filled by Paragraph.hitTest: position on the page, paragraph
 * index, character offset and the single character hit.
 */
package com.bytedance.novel.proguard;

public class SelectPointInfo {
    public float x;
    public float y;
    //段落序号
    public int paraIndex;
    //段落偏移量
    public int offsetInPara;

    public String word;

    @Override
    public String toString() {
        return "SelectPointInfo{" +
                "x=" + x +
                ", y=" + y +
                ", paraIndex=" + paraIndex +
                ", offsetInPara=" + offsetInPara +
                ", word='" + word + '\'' +
                '}';
    }
}
