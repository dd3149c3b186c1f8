package com.bytedance.novel.proguard;

import com.bytedance.novel.reader.page.view.PageComponent;

/**
 * A line of a reader page that holds an ad (NovelAdData keeps the line its ad sits on).
 */
public abstract class AdLine extends PageComponent {
    /** Called when the line's ad has rendered and its view and size are known. */
    public abstract void onAdRendered();
}
