/*
 * Embeds a news feed from a widget built by the DP SDK factory, and passes the user's like and
 * favor actions to a shared cache and ad events to report helpers. onViewCreated builds the
 * widget, then takes the widget's own fragment and swaps it into news_frame through the child
 * fragment manager. The host's visibility hint, resume and pause are pushed down to that child
 * fragment by hand, since the child does not get them from this host on its own. onDestroyView
 * tears the widget down. Each inflation shows or hides the toolbar according to
 * RemoteConfig.reviewing.
 */
package com.drameria.kan.home.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.cwei.duodu.R;
import com.drameria.kan.home.HomeActivity;
import com.lannevel.box.fragment.BaseFragment;
import com.lannevel.union.sdk.utils.OutReportUtils;

import common.DPWidgetFactory;
import app.dialog.Logger3;
import app.dialog.NativeDataCache;
import app.dialog.RemoteConfig;

import java.util.List;
import java.util.Map;

/**
 * Hosts the news feed from the DP SDK widget. The feed fragment goes into R.id.news_frame through
 * the child fragment manager, and this class forwards visibility, resume and pause to it by hand.
 */
public class DPNewsFragment extends BaseFragment {

    /**
     * Layout inflated in onCreateView and returned as this fragment's view; the title toolbar is
     * looked up inside it.
     */
    private View rootView;
    /**
     * Set in createNewsWidget during onViewCreated, then destroyed and nulled in onDestroyView, so
     * it is non-null only between those two calls.
     */
    private IDPWidget widget;
    /**
     * The widget's fragment once attachNewsFragment has placed it in news_frame; until then it is
     * null, and the forwarding methods below check for that.
     */
    private Fragment newsFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger3.logTag("DPNewsFragment", "onViewCreated");
        // createNewsWidget must run first. It builds the widget that attachNewsFragment reads through
        // widget.getFragment(); reversing the two calls leaves widget null.
        createNewsWidget();
        attachNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger3.logTag("DPNewsFragment", "onCreateView");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.activity_news_full_screen_style, container, false);
        View toolbar = rootView.findViewById(org.litepal.R.id.title);
        // A reviewing value of exactly 1 hides the title; any other value, including 0, shows it,
        // and the check runs again on every inflation.
        if (RemoteConfig.reviewing == 1) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (newsFragment != null) {
            newsFragment.setUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser) {
            // Only a visible call resets HomeActivity.visiblePageIndex to 0; hiding leaves it
            // unchanged.
            HomeActivity.visiblePageIndex = 0;
        }
    }

    @Override
    public String getPageName() {
        return "p_dp_news";
    }

    /**
     * Replaces whatever sits in news_frame with the widget's fragment. commitAllowingStateLoss
     * lets the commit go through even after the host's state has been saved, at the cost of the
     * transaction being lost if that saved state is later restored.
     */
    private void attachNewsFragment() {
        newsFragment = widget.getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.news_frame, newsFragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.logTag("DPNewsFragment", "onResume>> " + getUserVisibleHint());
        newsFragment.setUserVisibleHint(getUserVisibleHint());
        if (newsFragment != null && getUserVisibleHint()) {
            newsFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsFragment != null) {
            newsFragment.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (widget != null) {
            widget.destroy();
            widget = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds the widget from news params with two listeners: a news listener that only logs,
     * except for like and favor events, which update NativeDataCache, and an ad listener that
     * reports ad lifecycle events through OutReportUtils.
     */
    private void createNewsWidget() {
        widget = DPWidgetFactory.getInstance().createWidget(DPWidgetNewsParams.obtain()
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        Logger3.log("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPNewsItemClick(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPNewsItemClick");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPVideoPlay");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPVideoContinue");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPVideoOver");
                    }

                    @Override
                    public void onDPNewsDetailEnter(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPNewsDetailEnter");
                    }

                    @Override
                    public void onDPNewsDetailExit(Map<String, Object> data) {
                        Logger3.logTag("DPNewsFragment", "onDPNewsDetailExit");
                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        Logger3.logTag("DPNewsFragment", "onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> datas) {
                        Logger3.logTag("DPNewsFragment", "onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, Map<String, Object> map) {
                        Logger3.logTag("DPNewsFragment", "onDPRequestFail");
                    }

                    // Copies the item's like state into NativeDataCache: isLike true adds it to
                    // the cached data and false removes it. A null item is logged and then
                    // ignored.
                    @Override
                    public void onDPNewsLike(Map<String, Object> data, IDPNativeData dpNativeData) {
                        Logger3.logTag("DPNewsFragment", "onDPNewsLike data = " + dpNativeData);
                        if (dpNativeData == null) {
                            return;
                        }
                        if (dpNativeData.isLike()) {
                            NativeDataCache.getInstance().addCachedData(dpNativeData);
                        } else {
                            NativeDataCache.getInstance().removeCachedData(dpNativeData);
                        }
                    }

                    // Works the same way as likes, but favor state goes to the visible-data side
                    // of the cache, through addVisibleData and removeVisibleData.
                    @Override
                    public void onDPNewsFavor(Map<String, Object> data, IDPNativeData dpNativeData) {
                        Logger3.logTag("DPNewsFragment", "onDPNewsFavor data = " + dpNativeData);
                        if (dpNativeData == null) {
                            return;
                        }
                        if (dpNativeData.isFavor()) {
                            NativeDataCache.getInstance().addVisibleData(dpNativeData);
                        } else {
                            NativeDataCache.getInstance().removeVisibleData(dpNativeData);
                        }

                    }
                })
                .adListener(new IDPAdListener() {
                    // Each ad callback calls super first. Request, fill, show, play-complete and
                    // click also report through OutReportUtils, while request failure, fill
                    // failure and play start, pause and continue only call super.
                    @Override
                    public void onDPAdRequest(final Map<String, Object> map) {
                        super.onDPAdRequest(map);
                        logDebug("onDPAdRequest map =  " + map.toString());
                        // The request's map is reported as an ad slot; a later success for the
                        // same request is reported through adFill.
                        OutReportUtils.adSlot(map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(final Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                        logDebug("DPVideoFragment onDPAdRequestSuccess");
                        OutReportUtils.adFill(map, null);
                    }

                    @Override
                    public void onDPAdRequestFail(final int i, final String s, final Map<String, Object> map) {
                        super.onDPAdRequestFail(i, s, map);
                    }

                    @Override
                    public void onDPAdFillFail(final Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                    }

                    @Override
                    public void onDPAdShow(final Map<String, Object> map) {
                        super.onDPAdShow(map);
                        logDebug("DPVideoFragment onDPAdShow Feed");
                        // One show event produces two reports for the same map: a show, then an
                        // impression.
                        OutReportUtils.adShow(map, null);
                        OutReportUtils.adImpress(map, null);
                    }

                    @Override
                    public void onDPAdPlayStart(final Map<String, Object> map) {
                        super.onDPAdPlayStart(map);
                    }

                    @Override
                    public void onDPAdPlayPause(final Map<String, Object> map) {
                        super.onDPAdPlayPause(map);
                    }

                    @Override
                    public void onDPAdPlayContinue(final Map<String, Object> map) {
                        super.onDPAdPlayContinue(map);
                    }

                    @Override
                    public void onDPAdPlayComplete(final Map<String, Object> map) {
                        super.onDPAdPlayComplete(map);
                        OutReportUtils.adComplete(map, null);
                    }

                    @Override
                    public void onDPAdClicked(final Map<String, Object> map) {
                        super.onDPAdClicked(map);
                        OutReportUtils.adClicked(map, null);
                    }
                }));
    }

    /**
     * Writes to Log.d under the DPNewsFragment tag; String.valueOf turns a null message into the
     * text null instead of throwing.
     */
    private static void logDebug(String msg) {
        Log.d("DPNewsFragment", String.valueOf(msg));
    }
}
