package com.bytedance.applog;

/**
 * Stand-in for AppLog's common-parameter level.
 */
public enum Level {
    L0, L1
}
