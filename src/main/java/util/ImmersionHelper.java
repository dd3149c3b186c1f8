package util;

import androidx.fragment.app.Fragment;

import app.dialog.FragmentBarHelper;

/**
 * FragmentBarHelper's default style (shown, light icons) under the name ImmersionHelper.
 */
public class ImmersionHelper {

    private final Fragment fragment;

    private ImmersionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImmersionHelper with(Fragment fragment) {
        return new ImmersionHelper(fragment);
    }

    public void init() {
        FragmentBarHelper.with(fragment).apply();
    }
}
