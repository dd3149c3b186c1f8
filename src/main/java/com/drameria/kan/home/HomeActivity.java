package com.drameria.kan.home;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cwei.duodu.R;
import com.drameria.kan.customview.BottomNavigationView;
import com.drameria.kan.customview.CircularProgressView;
import com.drameria.kan.home.me.PersonFragment;
import com.drameria.kan.home.news.DPNewsFragment;
import com.drameria.kan.home.play.DPVideoFragment;
import com.drameria.kan.home.novel.DPNovelFragment;
import com.drameria.kan.home.task.TaskFragment;
import com.drameria.kan.home.task.card.CardFragment;
import com.lannevel.box.message.MessageEvent;

import app.dialog.AccountManager;
import app.dialog.MessageBus;
import app.dialog.OnBusEvent;
import app.dialog.RedFloatWindow;
import app.dialog.RedManager;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the tab pages in a pager under the bottom tab bar. Tab i shows page i. The tab
 * bar follows the account (login, red points), and a CHANGE_TAB message shows the tab of its key.
 */
public class HomeActivity extends FragmentActivity implements AccountManager.AccountListener {

    /**
     * The index of the tab page that last became visible.
     */
    public static int visiblePageIndex = 0;
    public static boolean isScroll = false;

    public BottomNavigationView bottomNavigationView;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.home_pager);
        viewPager.setOffscreenPageLimit(bottomNavigationView.getChildCount());
        // The legacy behaviour keeps setUserVisibleHint, which the pages load on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return createPage(bottomNavigationView.getKeyByIndex(position));
            }

            @Override
            public int getCount() {
                return bottomNavigationView.getChildCount();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationView.selectTab(position);
                styleTabBar(position);
            }
        });
        bottomNavigationView.setOnItemClickListener(new BottomNavigationView.OnItemClickListener() {
            @Override
            public void onClick(int position, BottomNavigationView.TabItem tabItem) {
                viewPager.setCurrentItem(position, false);
            }
        });
        MessageBus.getInstance().register(this);
        AccountManager.getInstance().addListener(this);
        AccountManager.getInstance().refreshAccount();
        // The reading ring floats over the tabs, with the coin layer that a reward's coins fly
        // in; the new-user red packet shows over them once (the red-packet SDK, started with the
        // application, needs an activity for it).
        RedFloatWindow.getInstance().show(this, false);
        RedFloatWindow.getInstance().showWhenAttached(this);
        RedManager.INSTANCE.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        styleTabBar(viewPager.getCurrentItem());
    }

    /**
     * The tab bar under the tab shown: dark under the video feed, where the selected label is
     * white, and white under the other pages. It changes where the tab's label is styled (tabs
     * after the first only when logged in, the my page always).
     */
    private void styleTabBar(int position) {
        BottomNavigationView tabs = bottomNavigationView;
        if (tabs.isVideoTab(position)) {
            tabs.setBackgroundColor(Color.BLACK);
        } else if (tabs.isFirstVideoOrNovelTab(position) || tabs.isTaskOrClockInTab(position) || tabs.isMyPageTab(position)) {
            tabs.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onDestroy() {
        MessageBus.getInstance().unregister(this);
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.messageCode == MessageEvent.CHANGE_TAB_CODE) {
            setCurrentItem(event.value);
        }
    }

    @Override
    public void refreshRedPot() {
        bottomNavigationView.refreshRedPoints();
    }

    /**
     * Tabs after the first are styled as selected only when logged in.
     */
    @Override
    public void accountStateChange() {
        bottomNavigationView.selectTab(viewPager.getCurrentItem());
    }

    @Override
    public void updateAccountInfo() {
    }

    @Override
    public void addMoneyListener() {
    }

    @Override
    public void setTitleDesc() {
    }

    /**
     * The page of a tab key; a page whose fragment is not built yet is empty.
     */
    private Fragment createPage(String key) {
        switch (key) {
            case "key_first_page":
                return new DPNewsFragment();
            case "key_video_page":
                return new DPVideoFragment();
            case "key_novel_page":
                return new DPNovelFragment();
            case "key_task_page":
                return new TaskFragment();
            case "key_clock_in_page":
                return new CardFragment();
            case "key_my_page":
                return new PersonFragment();
            default:
                return new Fragment();
        }
    }

    /**
     * On the video tab, back goes back inside its feed first.
     */
    @Override
    public void onBackPressed() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof DPVideoFragment && page.getUserVisibleHint() && ((DPVideoFragment) page).canGoBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * The video page's content plays: the reading ring goes on.
     */
    public void onStatePlaying() {
        if (CircularProgressView.sharedView != null) {
            CircularProgressView.sharedView.resumeProgress();
        }
    }

    /**
     * The video page's content stops: the reading ring waits.
     */
    public void onStatePause() {
        if (CircularProgressView.sharedView != null) {
            CircularProgressView.sharedView.pauseProgress();
        }
    }

    /**
     * Shows the tab of the given key, if there is one.
     */
    public void setCurrentItem(String key) {
        int index = bottomNavigationView.getIndexByKey(key);
        if (key.equals(bottomNavigationView.getKeyByIndex(index))) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Shows the "my" page (the title's cash tap).
     */
    public void setCurrentItem() {
        setCurrentItem("key_my_page");
    }
}
