package com.wellatro.ad.data;

/**
 * Stand-in for the news SDK's feed ad: what its cards show (title, source, tag, count), its
 * template and id, its network (dsp) and landing page.
 */
public class AdData {

    public int state;
    public String source;
    public String displayTitle;
    public String title;
    public String count;
    public String tag;
    public String tagColor;
    public boolean hideTag;
    public int templateId;
    public long aid;
    public String dsp;
    public String clickUrl;

    public int getTemplateId() {
        return templateId;
    }

    public long getAid() {
        return aid;
    }

    /**
     * An ad of Tencent's network (gdt), whose cards show its logo.
     */
    public static boolean isTencentAd(AdData adData) {
        return adData != null && "gdt".equals(adData.dsp);
    }
}
