package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the content SDK's widget: the fragment that shows it, whether the host may go back
 * (false when the widget went back inside itself) and its release.
 */
public interface IDPWidget {

    Fragment getFragment();

    boolean canBackPress();

    void destroy();
}
