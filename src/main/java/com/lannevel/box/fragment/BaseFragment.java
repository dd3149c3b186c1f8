/*
 * Base for fragments that report page enter and leave events, with the time the page was visible,
 * to PageStatistics and PageDurationRecorder. An enter is tracked when the fragment resumes while
 * its user-visible hint is set, or when the hint turns true; a leave on the opposite transitions.
 * pageStartTime pairs the two: an enter stamps it and a leave uses and clears it, so a leave with
 * no enter before it does nothing. Subclasses give the page name and optional extra parameters and
 * can react through onPageVisibilityChanged.
 */
package com.lannevel.box.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.components.SimpleImmersionFragment;

import app.dialog.Logger3;

import util.ImmersionHelper;
import util.PageDurationRecorder;
import util.PageStatistics;

import java.util.HashMap;

public abstract class BaseFragment extends SimpleImmersionFragment {

    /**
     * fragment的展示页名
     * {@link #getPageName()}
     */
    public String pageName = "";
    /**
     * 第一次进入
     */
    public boolean firstResume = true;
    protected long pageStartTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so visibility hints that arrive before onCreate see an empty name and are not
        // tracked.
        pageName = getPageName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared right after super.onResume, so it already reads false during the first resume's
        // own tracking.
        firstResume = false;
        if (getUserVisibleHint() && !TextUtils.isEmpty(pageName)) {
            trackEnterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !TextUtils.isEmpty(pageName)) {
            trackLeavePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (isVisibleToUser) {
            trackEnterPage();
        } else {
            trackLeavePage();
        }
    }

    private void trackEnterPage() {
        // A second enter with no leave in between restarts the timer, so only the latest enter
        // counts.
        pageStartTime = System.currentTimeMillis();
        Logger3.log("BaseFragment", "enterPage:" + pageName);
        HashMap<String, String> param = new HashMap<>();
        if (getExtraInfo() != null) {
            param.putAll(getExtraInfo());
        }
        onPageVisibilityChanged(true, param);
        PageStatistics.onPageEnter(pageName, param);
    }

    private void trackLeavePage() {
        // Zero means no open enter, so onPause and setUserVisibleHint(false) together report only
        // one leave per visit.
        if (pageStartTime == 0) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        if (getExtraInfo() != null) {
            param.putAll(getExtraInfo());
        }
        // The hook gets the same map that is sent, so it can add entries; duration is added only
        // after it runs.
        onPageVisibilityChanged(false, param);
        long duration = System.currentTimeMillis() - pageStartTime;
        Logger3.log("BaseFragment", "leavePage:" + pageName + "===duration==" + duration + "======key_extra_scene_info===" + param.get("local_click_from"));
        param.put("duration", String.valueOf(duration));
        PageDurationRecorder.record(pageName, duration);
        PageStatistics.onPageLeave(pageName, param);
        // Reset so that the next leave needs a fresh enter.
        pageStartTime = 0;
    }

    @Override
    public void initImmersionBar() {
        ImmersionHelper.with(this).init();
    }

    protected abstract String getPageName();

    protected HashMap<String, String> getExtraInfo() {
        return null;
    }

    /**
     * page visibility changed callback
     */
    public void onPageVisibilityChanged(boolean isVisibleToUser, HashMap<String, String> param) {

    }

}
