package com.bytedance.frameworks.base.mvp;

/**
 * Stand-in for the host framework's MVP presenter type, which bounds the novel SDK's activity
 * bases.
 */
public interface MvpPresenter {
}
