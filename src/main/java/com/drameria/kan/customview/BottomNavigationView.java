/*
 * Builds a row of equally weighted tabs from AppConfig2.configItems, falling back to four built-in
 * tabs when the config has no items. initData fills the tabs list and initViews then inflates one
 * child view per entry, so child index i and tabs.get(i) stay paired. Each tab gets a badge from
 * AccountManager counts, and a click selects the tab before notifying the single
 * OnItemClickListener. selectTab and the is…Tab queries walk children by that shared index.
 * Besides answering, the queries also update selectedIndex and the tabs' minimum widths.
 */
package com.drameria.kan.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cwei.duodu.R;

import app.dialog.AccountManager;
import app.dialog.AppConfig2;
import app.dialog.RemoteConfig;
import app.dialog.ScreenUtils;
import app.dialog.Logger3;
import app.dialog.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    /**
     * Index last passed to selectTab or to any is…Tab query except isVideoTab on a miss. The
     * queries write it as a side effect. It starts at 0.
     */
    public int selectedIndex = 0;
    private OnItemClickListener listener;
    /**
     * Tabs in display order. After initViews each entry's position equals its list index, and the
     * index-based lookups rely on this by bounding their loops with getChildCount.
     */
    protected List<TabItem> tabs = new ArrayList<>();
    private Context context;
    private int indexCount = 0;

    protected int mainColor;
    protected int greyColor;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mainColor = getContext().getResources().getColor(R.color.appbox_main_color);
        greyColor = getContext().getResources().getColor(R.color.grey_primary);

        // initData must run first, because initViews inflates one child for each entry already in
        // tabs.
        initData();
        initViews();
    }

    /**
     * Appends one tab per config item whose key is recognised, keeping config order. The defaults
     * are added only when the config list has no items, so a non-empty config whose keys are all
     * unknown leaves no tabs.
     */
    public void initData() {
        Logger3.log("bobge", "initData=" + AppConfig2.configItems.size());
        for (AppConfig2.ConfigItem configItem : AppConfig2.configItems) {
            addTabFromConfig(configItem);
        }
        if (AppConfig2.configItems == null || AppConfig2.configItems.size() <= 0) {
            addDefaultTabs();
        }
    }

    /**
     * These positions 0 to 3 follow list order, and initViews renumbers them the same way anyway.
     */
    private void addDefaultTabs() {
        // 小说
        TabItem novelTab = new TabItem(getContext().getString(R.string.bottom_tab4));
        novelTab.position = 0;
        novelTab.key = "key_novel_page";
        tabs.add(novelTab);

        // 任务
        TabItem taskTab = new TabItem(getContext().getString(R.string.bottom_tab2));
        taskTab.position = 1;
        taskTab.key = "key_task_page";
        tabs.add(taskTab);

        // 签到
        TabItem clockInTab = new TabItem(getContext().getString(R.string.bottom_tab5));
        clockInTab.position = 2;
        clockInTab.key = "key_clock_in_page";
        tabs.add(clockInTab);

        // 我的
        TabItem myTab = new TabItem(getContext().getString(R.string.bottom_tab3));
        myTab.position = 3;
        myTab.key = "key_my_page";
        tabs.add(myTab);
    }

    /**
     * The switch acts only as a whitelist. A recognised key gives 0 to 5 and the tab is kept. Any
     * other key, for example one not listed here, gives -1 and is dropped. The idx value is not
     * used for ordering.
     */
    private void addTabFromConfig(AppConfig2.ConfigItem configItem) {
        int idx;

        switch (configItem.key) {
            case "key_my_page":
                idx = 4;
                break;
            case "key_task_page":
                idx = 2;
                break;
            case "key_video_page":
                idx = 1;
                break;
            case "key_novel_page":
                idx = 3;
                break;
            case "key_first_page":
                idx = 0;
                break;
            case "key_clock_in_page":
                idx = 5;
                break;
            default:
                idx = -1;
                break;
        }

        if (idx == 0 || idx == 1 || idx == 2
                || idx == 3 || idx == 4 || idx == 5) {

            TabItem tabItem = new TabItem(configItem.name);
            // The configured position lasts only until initViews, which renumbers every tab by its
            // list index.
            tabItem.position = configItem.position;
            tabItem.key = configItem.key;
            tabs.add(tabItem);
        }

    }


    /**
     * Rebuilds every child from tabs. removeAllViews keeps child i matched to tabs.get(i) when
     * this runs again. Weight 1 on each view makes N tabs share the width evenly. Tab 0 is
     * selected at the end, so selectedIndex returns to 0 after each rebuild.
     */
    protected void initViews() {
        removeAllViews();
        int position = 0;
        for (final TabItem tab : tabs) {
            // The view is inflated with no parent, so the root's XML layout params are not
            // applied. The weighted params added below set its size instead.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navaiigation_layout, null);

            tab.view = view;
            tab.bigLayout = view.findViewById(R.id.tab_ll_big);
            tab.redPoint = view.findViewById(R.id.red_point);
            tab.redPointText = view.findViewById(R.id.red_point_tv);

            tab.textView = view.findViewById(R.id.tab_text_view);
            tab.textBg = view.findViewById(R.id.tab_txt_bg);
            tab.rootView = view.findViewById(R.id.root_view);

            tab.position = position;
            tab.textView.setText(tab.name);
            tab.textView.setVisibility(View.VISIBLE);

            AccountManager manager = AccountManager.getInstance();
            // Only the task, clock-in and my-page tabs carry badges. Other tabs keep whatever the
            // inflated layout shows.
            if (StringUtil.isEqual(tab.key, "key_task_page")) {
                updateRedPoint(tab, manager.getTaskRedCount());
            }

            if (StringUtil.isEqual(tab.key, "key_clock_in_page")) {
                updateRedPoint(tab, manager.getClockInRedCount());
            }

            if (StringUtil.isEqual(tab.key, "key_my_page")) {
                updateRedPoint(tab, manager.getMyRedCount());
            }

            tab.position = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection highlight changes before the listener runs, so the listener
                    // sees the new selectedIndex.
                    selectTab(tab.position);
                    if (listener != null) {
                        listener.onClick(tab.position, tab);
                    }
                }
            });

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            addView(view, params);

            position++;
        }
        selectTab(0);
    }

    /**
     * Maps a count to one of three badge states. A count of 0 or below hides both views, 1 shows
     * only the dot, and more than 1 shows the number, so 3 shows "3". While RemoteConfig.reviewing
     * is 1 it returns before touching either view, and they keep their earlier visibility.
     */
    private void updateRedPoint(final TabItem tab, int count) {
        // 审核中 红点不展示
        if (RemoteConfig.reviewing == 1) {
            return;
        }
        if (count <= 0) { // 都不右红点
            tab.redPoint.setVisibility(View.GONE);
            tab.redPointText.setVisibility(View.GONE);
        } else if (count == 1) {// 有小红点
            tab.redPoint.setVisibility(View.VISIBLE);
            tab.redPointText.setVisibility(View.GONE);
        } else if (count > 1) {// 有大红点
            tab.redPoint.setVisibility(View.GONE);
            tab.redPointText.setVisibility(View.VISIBLE);
            tab.redPointText.setText(String.valueOf(count));
        }
    }

    /**
     * Highlights the tab at index and resets every other tab to a hidden background and grey text.
     * Each pass also sets every tab's minimum width to a quarter of the screen width, so a 1080 px
     * screen gives 270 px. An index outside 0..count-1 greys every tab and leaves selectedIndex
     * unchanged.
     */
    public void selectTab(int index) {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem itemEntry = tabs.get(i);
                int minTabWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                itemEntry.bigLayout.setMinimumWidth(minTabWidth);
                if (i == index) {

                    selectedIndex = i;

                    // This reduces to "first tab, or logged in". For any other tab while logged
                    // out, selectedIndex still moves, but that tab's background and text colour
                    // are left as they were.
                    if ((i != 0 && AccountManager.getInstance().isLoggedIn()) || i == 0) {
                        itemEntry.textBg.setVisibility(View.VISIBLE);

                        // 视频页 字体为 白色
                        if (StringUtil.isEqual(itemEntry.key, "key_video_page")) {
                            itemEntry.textView.setTextColor(Color.parseColor("#FFFFFF"));
                        } else { // 其它页 字体为 深色
                            itemEntry.textView.setTextColor(Color.parseColor("#2A2727"));
                        }
                    }

                } else {
                    itemEntry.textBg.setVisibility(View.GONE);
                    itemEntry.textView.setTextColor(Color.parseColor("#717171"));
                }
            }
        }
    }

    /**
     * Linear search by key. A key with no match returns 0, the same result as a match on the first
     * tab.
     */
    public int getIndexByKey(String key) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            TabItem itemEntry = tabs.get(i);

            if (itemEntry.key.equals(key)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Matches on position rather than list index; after initViews the two are equal. A miss
     * returns the key_first_page key even when no tab has that key.
     */
    public String getKeyByIndex(int index) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            TabItem itemEntry = tabs.get(i);

            if (itemEntry.position == index) {
                return itemEntry.key;
            }
        }

        return "key_first_page";
    }

    /**
     * Also writes selectedIndex and resets minimum widths, as selectTab does, but changes no
     * colours. Under the same login rule, a non-first tab reports false while logged out.
     */
    public boolean isVideoTab(int index) {
        Logger3.log("HomeActivityTag", "onResume getIndexByVideo keyTemp " + index);
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem itemEntry = tabs.get(i);
                int minTabWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                itemEntry.bigLayout.setMinimumWidth(minTabWidth);
                if (i == index) {

                    selectedIndex = i;

                    if ((i != 0 && AccountManager.getInstance().isLoggedIn()) || i == 0) {
                        Logger3.log(i + ">>HomeActivityTag", "onResume getIndexByVideo itemEntry.name " + itemEntry.name);

                        if (StringUtil.isEqual(itemEntry.key, "key_video_page")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the tab at index is the first, video or novel page, under the same login rule. It
     * also updates selectedIndex.
     */
    public boolean isFirstVideoOrNovelTab(int index) {

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem itemEntry = tabs.get(i);
                int minTabWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                itemEntry.bigLayout.setMinimumWidth(minTabWidth);
                if (i == index) {

                    selectedIndex = i;

                    if ((i != 0 && AccountManager.getInstance().isLoggedIn()) || i == 0) {

                        // 首页、视频页、小说页
                        if (StringUtil.isEqual(itemEntry.key, "key_first_page")
                                || StringUtil.isEqual(itemEntry.key, "key_video_page")
                                || StringUtil.isEqual(itemEntry.key, "key_novel_page")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other queries, it ignores login state, so the my-page tab is reported at any
     * index.
     */
    public boolean isMyPageTab(int index) {

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem itemEntry = tabs.get(i);
                int minTabWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                itemEntry.bigLayout.setMinimumWidth(minTabWidth);
                if (i == index) {

                    selectedIndex = i;

                    if (StringUtil.isEqual(itemEntry.key, "key_my_page")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for the task or clock-in tab, under the same "first tab or logged in" rule. It
     * also updates selectedIndex.
     */
    public boolean isTaskOrClockInTab(int index) {

        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TabItem itemEntry = tabs.get(i);
                int minTabWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
                itemEntry.bigLayout.setMinimumWidth(minTabWidth);
                if (i == index) {

                    selectedIndex = i;

                    if ((i != 0 && AccountManager.getInstance().isLoggedIn()) || i == 0) {

                        // 任务页、签到页
                        if (StringUtil.isEqual(itemEntry.key, "key_task_page")
                                || StringUtil.isEqual(itemEntry.key, "key_clock_in_page")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only one listener is held. A later call replaces it, and null stops notifications.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    /**
     * Re-reads the three badge counts, for example after they change in AccountManager. Tabs whose
     * view has not been built yet are skipped.
     */
    public void refreshRedPoints() {
        for (final TabItem tabItem : tabs) {
            if (tabItem.view == null) {
                continue;
            }

            AccountManager manager = AccountManager.getInstance();
            if (StringUtil.isEqual(tabItem.key, "key_task_page")) {
                updateRedPoint(tabItem, manager.getTaskRedCount());
            }

            if (StringUtil.isEqual(tabItem.key, "key_clock_in_page")) {
                updateRedPoint(tabItem, manager.getClockInRedCount());
            }

            if (StringUtil.isEqual(tabItem.key, "key_my_page")) {
                updateRedPoint(tabItem, manager.getMyRedCount());
            }
        }
    }

    /**
     * Returns the clock-in tab's outer layout, or null when no built tab has that key.
     */
    public RelativeLayout getClockInTabLayout() {
        for (TabItem tab : tabs) {
            if (tab.view == null) {
                continue;
            }

            if (StringUtil.isEqual(tab.key, "key_clock_in_page")) {
                return tab.bigLayout;
            }
        }

        return null;
    }

    public interface OnItemClickListener {
        /**
         * position is the tab's list index, and the call comes after selectTab has already run.
         */
        void onClick(int position, TabItem tabItem);
    }

    /**
     * A non-static inner class, so instances belong to a BottomNavigationView. The view fields
     * stay null until initViews fills them.
     */
    public class TabItem {
        public TabItem(String name) {
            this.name = name;
        }

        public View view;

        public String name;
        public RelativeLayout bigLayout;
        public TextView textView;
        public TextView textBg;
        public RelativeLayout rootView;
        public int position;
        public String key;
        public TextView redPoint;
        public TextView redPointText;
    }
}
