/*
 * Hosts a news portal fragment in news_frame, and also builds a DP SDK news widget whose listeners
 * record like and favor state in NativeDataCache and report ad events through OutReportUtils.
 * onCreateView registers with MessageBus, builds the widget, attaches a new NewsPortalFragment
 * through the child fragment manager and sets the toolbar from RemoteConfig.reviewing. Visibility,
 * resume and pause are forwarded to the portal fragment by hand. onDestroyView unregisters from
 * MessageBus and destroys the widget, undoing what onCreateView set up.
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
import com.lannevel.box.message.BarrageMessageEvent;
import com.lannevel.union.sdk.utils.OutReportUtils;
import com.wellatro.newssdk.exportui.NewsPortalFragment;

import common.DPWidgetFactory;
import app.dialog.Subscribe;
import app.dialog.Logger3;
import common.MessageBus;
import app.dialog.NativeDataCache;
import app.dialog.RemoteConfig;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class YDNewsFragment extends BaseFragment {

    /**
     * Inflated at the start of onCreateView, before the widget and portal are set up, and returned
     * as this fragment's view.
     */
    private View rootView;
    /**
     * Its listeners report like, favor and ad events, but this class never places the widget's
     * fragment on screen; it lives from onCreateView until onDestroyView.
     */
    private IDPWidget widget;
    /**
     * A NewsPortalFragment created fresh on each attachNewsFragment call; null until the first
     * onCreateView.
     */
    private Fragment newsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_news_full_screen_style, container, false);
        // Matched by the unregister call in onDestroyView, so each view creation registers once
        // and each view destruction unregisters once.
        MessageBus.getInstance().register(this);
        // The widget and its like, favor and ad listeners are created here. attachNewsFragment does
        // not read the widget; it builds its own fragment.
        createNewsWidget();
        // The transaction goes through the child fragment manager, so news_frame is looked up in
        // rootView once this view is in place.
        attachNewsFragment();
        View toolbar = rootView.findViewById(org.litepal.R.id.title);
        // A reviewing value of exactly 1 hides the title; every other value shows it.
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
            // Only a visible call resets visiblePageIndex to 0.
            HomeActivity.visiblePageIndex = 0;
        }
    }

    @Override
    public String getPageName() {
        return "p_dp_news";
    }

    /**
     * Each call creates a new portal instance and replaces any earlier one in news_frame;
     * commitAllowingStateLoss allows the commit even if the host's state has already been saved.
     */
    private void attachNewsFragment() {
        newsFragment = new NewsPortalFragment();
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
        MessageBus.getInstance().unregister(this);
        if (widget != null) {
            widget.destroy();
            widget = null;
        }
        super.onDestroyView();
    }

    /**
     * Marked with ThreadMode.MAIN, so a BarrageMessageEvent posted through MessageBus is handled
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarrageMessageEvent event) {
    }

    /**
     * Same two-listener setup as DPNewsFragment: the news listener logs each event, like and favor
     * events also update NativeDataCache, and ad lifecycle events go to OutReportUtils.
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

                    // isLike true adds the item to the cache's cached data and false removes it; a
                    // null item stops right after the log line.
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

                    // Favor state goes to the cache's visible data: isFavor true adds the item,
                    // false removes it, and a null item is ignored.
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
                    // Every ad callback calls super first. Request, fill, show, play-complete and
                    // click also report through OutReportUtils; the failure and play start, pause
                    // and continue callbacks do nothing else.
                    @Override
                    public void onDPAdRequest(final Map<String, Object> map) {
                        super.onDPAdRequest(map);
                        logDebug("onDPAdRequest map =  " + map.toString());
                        // The request's map is reported as an ad slot, and the later success for
                        // it is reported through adFill.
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
                        // One show event is reported twice for the same map: first as a show, then
                        // as an impression.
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
     * Logs through Log.d under the DPNewsFragment tag; String.valueOf makes a null message print
     * as null instead of throwing.
     */
    private static void logDebug(String msg) {
        Log.d("DPNewsFragment", String.valueOf(msg));
    }
}
