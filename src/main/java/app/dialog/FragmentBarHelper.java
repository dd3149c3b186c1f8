package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * Styles the status bar of a fragment's activity: transparent, shown or hidden, with dark or
 * light icons.
 */
public class FragmentBarHelper {

    private final Fragment fragment;
    private boolean visible = true;
    private boolean darkFont;

    private FragmentBarHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentBarHelper with(Fragment fragment) {
        return new FragmentBarHelper(fragment);
    }

    public FragmentBarHelper setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public FragmentBarHelper statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void apply() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
