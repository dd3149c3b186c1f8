package com.drameria.kan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cwei.duodu.R;
import com.drameria.kan.customview.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsDefaultTabsAndSwitchesOnTap() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bottomNavigationView.getChildAt(0).findViewById(R.id.tab_txt_bg).getVisibility());
        BottomNavigationView tabs = activity.bottomNavigationView;
        String[] names = {"小说", "任务", "签到", "我的"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView text = tabs.getChildAt(i).findViewById(R.id.tab_text_view);
            assertEquals(names[i], text.getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.home_pager);
        assertEquals(4, pager.getAdapter().getCount());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.selectedIndex);
        assertEquals(1, pager.getCurrentItem());
        // Logged out, only tab 0 is ever styled as active; it loses that style.
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.tab_txt_bg).getVisibility());

        activity.setCurrentItem();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.selectedIndex);
    }
}
