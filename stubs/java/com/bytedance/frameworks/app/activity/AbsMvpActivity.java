package com.bytedance.frameworks.app.activity;

import android.app.Activity;

import com.bytedance.frameworks.base.mvp.MvpPresenter;

/**
 * Stand-in for the host framework's MVP activity base, which the novel SDK's activity bases extend;
 * it adds nothing to an Activity.
 */
public abstract class AbsMvpActivity<P extends MvpPresenter> extends Activity {
}
