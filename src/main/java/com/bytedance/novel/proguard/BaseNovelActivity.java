/*
 * Abstract base for MVP activities that holds a counter, three flags that start false (loading,
 * active, finished) and a synchronized list of listeners; no behaviour is defined here.
 */
package com.bytedance.novel.proguard;

import com.bytedance.frameworks.app.activity.AbsMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class BaseNovelActivity<P extends MvpPresenter> extends AbsMvpActivity<P> {
    protected int count = 0;
    protected boolean loading = false;
    protected boolean active = false;
    protected boolean finished = false;
    private SynchronizedList<DeprecatedListener> callbacks = new SynchronizedList<>();

}
