/*
 * Abstract activity base that only narrows BaseNovelActivity's presenter type to an MvpPresenter.
 */
package com.bytedance.novel.proguard;

import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class BasePresenterView<P extends MvpPresenter> extends BaseNovelActivity<P> {
}
