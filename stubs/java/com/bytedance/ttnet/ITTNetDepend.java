package com.bytedance.ttnet;

import android.content.Context;

/**
 * Stand-in for TTNet's host dependency: what TTNet asks the host for.
 */
public interface ITTNetDepend {
    Context getContext();
}
