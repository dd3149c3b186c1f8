package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * Base of the class-based services; subclasses name their type and their release.
 */
@Keep
public abstract class AbstractNovelService implements NovelService {

    @Override
    public abstract String getType();

    @Override
    public abstract void onRelease();
}
