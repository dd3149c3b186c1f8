package com.bytedance.pangrowthsdk.luckycat.api;

import androidx.fragment.app.Fragment;

/**
 * The red-packet task tab page.
 */
public interface IPangrowthTaskTabFragment {
    Fragment getFragment();
}
