/*
 * Hosts a full-screen video feed widget made by DPSdkManager and embeds the widget's own fragment
 * in a child frame, passing lifecycle and visibility on to it. onViewCreated builds the feed
 * parameters with a feed listener and an ad listener, creates the widget and puts its fragment
 * into R.id.draw_style1_frame. The listener callbacks turn video and ad play, pause and completion
 * into HomeActivity.onStatePlaying or onStatePause calls. They also send EventTracker events with
 * maps converted by toStringMap, and report ad slot, fill, show, completion and clicks through
 * OutReportUtils. Those reports use getAdObject, which reaches into the inner fragment to fetch an
 * ad object. The adPlaying flag is shared between the feed and ad callbacks, and onDestroy tears
 * the widget down.
 */
package com.drameria.kan.home.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.cwei.duodu.R;
import com.drameria.kan.home.HomeActivity;
import com.lannevel.box.fragment.BaseFragment;
import com.lannevel.union.sdk.utils.OutReportUtils;

import app.dialog.AccountManager;
import app.dialog.DPSdkManager;
import app.dialog.EventTracker;
import app.dialog.Logger2;
import app.dialog.MessageBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 全屏信息流
public class DPVideoFragment extends BaseFragment implements AccountManager.AccountListener {
    /**
     * Fragment returned by the widget, null until initDrawFragment runs from onViewCreated;
     * getAdObject also starts its reflective walk from it.
     */
    private Fragment drawFragment;
    /**
     * Widget built by createDrawWidget; canGoBack and onDestroy null-check it before use.
     */
    private IDPWidget dpWidget;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger2.debug("DPVideoFragment", "onViewCreated");
        // Runs after onCreateView has inflated the layout, because the replace transaction needs
        // the R.id.draw_style1_frame container to exist.
        initDrawFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dp_video_full_screen, container, false);
        Logger2.debug("DPVideoFragment", "onCreateView>> ");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.debug("DPVideoFragment", "setUserVisibleHint>>>isVisible " + isVisibleToUser);
        // The inner fragment does not inherit this fragment's visibility hint, so it must be told
        // directly.
        if (drawFragment != null) {
            drawFragment.setUserVisibleHint(isVisibleToUser);
        }

        if (isVisibleToUser) {
            // Records this page as index 1 whenever it becomes visible; nothing here changes the
            // value when the page is hidden.
            HomeActivity.visiblePageIndex = 1;
        }
    }

    private void initDrawFragment() {
        // Must run first: dpWidget is null until createDrawWidget assigns it, and getFragment is
        // called on it next.
        createDrawWidget();
        drawFragment = dpWidget.getFragment();
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // where a plain commit would throw; replace swaps out any fragment already in the frame.
        getChildFragmentManager().beginTransaction().replace(R.id.draw_style1_frame, drawFragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("DPVideoFragment", "onResume>> " + getUserVisibleHint());
        // Keeps the inner fragment's hint in step with this page, and resumes it only while this
        // page is the visible one.
        drawFragment.setUserVisibleHint(getUserVisibleHint());
        if (drawFragment != null && getUserVisibleHint()) {
            drawFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug("DPVideoFragment", "onPause>> " + getUserVisibleHint());
        if (drawFragment != null) {
            // Pauses are passed on whatever the visibility, unlike onResume above.
            drawFragment.onPause();
        }
    }

    // DPWidgetDrawParams： 信息流的样式配置类，定制信息流的各种样式（广告样式、底部栏样式、部件显示隐藏等）
    // IDPAdListener：广告监听者，获取广告相关的事件（广告请求、广告展示、广告点击、广告 Item 下载等状态）
    // IDPDrawListener：信息流回调监听者，获取信息流事件（页面切换、请求失败等）
    private boolean adPlaying = true;

    private void createDrawWidget() {
        // The feed listener and ad listener attached in this chain are the only ways this fragment
        // learns of feed and ad events.
        DPWidgetDrawParams param = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRefreshFinish() {
                        // 信息流刷新完成
                        log("DPVideoFragment onDPRefreshFinish");
                    }

                    @Override
                    public void onDPPageChange(int pos) {
                        // 功能上：切换到了位置 pos
                        log("DPVideoFragment onDPPageChange: " + pos);
                    }

                    @Override
                    public void onDPPageChange(int pos, Map<String, Object> map) {
                        // With no extra data from the callback, it returns before logging.
                        if (map == null) {
                            return;
                        }
                        log("DPVideoFragment onDPPageChange");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("DPVideoFragment onDPVideoPlay " + getUserVisibleHint() + " " + "onStatePlaying");
                        // Cleared so that a later onDPAdPlayPause no longer pauses HomeActivity
                        // once a feed video has taken over.
                        adPlaying = false;
                        Logger2.debug("DPVideoFragment", "onStatePlaying 2");
                        // Two events fire per play start: b_dp_show with no parameters, then
                        // b_dp_start_play with the map's values as strings; toStringMap needs a
                        // non-null map.
                        EventTracker.track("b_dp_show", null);
                        ((HomeActivity) getActivity()).onStatePlaying();

                        EventTracker.track("b_dp_start_play", toStringMap(map));
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        log("DPVideoFragment onDPVideoOver");
                        // A finished video sends b_dp_play with no parameters, then
                        // b_dp_video_play_over with the stringified map.
                        EventTracker.track("b_dp_play", null);
                        EventTracker.track("b_dp_video_play_over", toStringMap(map));
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("DPVideoFragment onDPVideoCompletion");

                        // Completion follows the same pattern: a bare b_dp_complete, then
                        // b_dp_video_completion with the map.
                        EventTracker.track("b_dp_complete", null);
                        EventTracker.track("b_dp_video_completion", toStringMap(map));
                    }

                    @Override
                    public void onDPClose() {
                        log("DPVideoFragment onDPClose");
                        // 信息流关闭回调
                    }

                    @Override
                    public void onDPReportResult(boolean b) {
                        log("DPVideoFragment onDPReportResult");
                    }

                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                        log("DPVideoFragment onDPReportResult");
                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        log("DPVideoFragment onDPRequestStart");
                        // 请求开始回调
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null result list is ignored.
                        if (list == null) {
                            return;
                        }
                        Logger2.debug("DPVideoFragment", "DPVideoFragment onDPRequestSuccess");
                        for (int i = 0; i < list.size(); i++) {
                        }

                    }

                    @Override
                    public void onDPRequestFail(int errCode, String errMsg, Map<String, Object> map) {
                        // 请求失败回调，errCode 表示错误码，errMsg 表示错误信息
                        if (getActivity() != null) {
                            ((HomeActivity) getActivity()).onStatePause();
                        }

                        if (map == null) {
                            return;
                        }
                        log("DPVideoFragment onDPRequestFail " + " " + getUserVisibleHint() + " onStatePause ");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        log("DPVideoFragment onDPClickAuthorName");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        log("DPVideoFragment onDPClickAvatar");

                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        // 参数 map 包含当前页面评论事件的额外参数
                        log("DPVideoFragment onDPClickComment" + map.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        // 参数 map 包含当前页面点赞事件的额外参数
                        log("DPVideoFragment onDPClickLike");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        ((HomeActivity) getActivity()).onStatePause();
                        log("DPVideoFragment onDPVideoPause " + getUserVisibleHint() + " onStatePause ");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        Logger2.debug("DPVideoFragment", "onStatePlaying 4");
                        ((HomeActivity) getActivity()).onStatePlaying();
                        log("DPVideoFragment onDPVideoContinue " + getUserVisibleHint() + " onStatePlaying ");
                    }
                })

                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        log("onDPAdRequest map =  " + map.toString());
                        // The slot is reported with the map exactly as received.
                        OutReportUtils.adSlot(map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        log("DPVideoFragment onDPAdRequestSuccess");
                        // Java evaluates arguments left to right, so getAdObject runs, and may put
                        // slot_type into map, before adFill is entered; adFill therefore sees the
                        // updated map.
                        OutReportUtils.adFill(map, getAdObject(map));
                    }

                    @Override
                    public void onDPAdRequestFail(int errCode, String errMsg, Map<String, Object> map) {
                        log("DPVideoFragment onDPAdRequestFail");
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        ((HomeActivity) getActivity()).onStatePause();
                        log("DPVideoFragment onDPAdFillFail " + getUserVisibleHint() + " onStatePlaying ");

                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        log("DPVideoFragment onDPAdShow");

                        // The event map is copied before getAdObject runs, so b_dp_ad_show never
                        // carries slot_type, while adShow and adImpress receive the same map
                        // object after it may have gained slot_type.
                        EventTracker.track("b_dp_ad_show", toStringMap(map));
                        Object obj = getAdObject(map);

                        OutReportUtils.adShow(map, obj);
                        OutReportUtils.adImpress(map, obj);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        // 广告视频开始播放回调
                        adPlaying = true;
                        Logger2.debug("DPVideoFragment", "onStatePlaying 3");
                        ((HomeActivity) getActivity()).onStatePlaying();

                        log("DPVideoFragment onDPAdPlayStart" + " " + getUserVisibleHint() + " onStatePlaying ");
                        EventTracker.track("b_dp_ad_play", toStringMap(map));
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        // Pauses HomeActivity only if no feed video has started since the last ad
                        // play start.
                        if (adPlaying) {
                            ((HomeActivity) getActivity()).onStatePause();
                        }

                        log("DPVideoFragment onDPAdPlayPause" + " " + getUserVisibleHint() + " onStatePause ");
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        Logger2.debug("DPVideoFragment", "onStatePlaying 1");
                        ((HomeActivity) getActivity()).onStatePlaying();
                        log("DPVideoFragment onDPAdPlayContinue" + " " + getUserVisibleHint() + " onStatePlaying ");
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        // 广告视频播放完成回调
                        ((HomeActivity) getActivity()).onStatePause();
                        log("DPVideoFragment onDPAdPlayComplete" + " " + getUserVisibleHint() + " onStatePause ");
                        EventTracker.track("b_dp_ad_complete", toStringMap(map));

                        OutReportUtils.adComplete(map, getAdObject(map));
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        log("DPVideoFragment onDPAdClicked");

                        // The tracked copy is taken first, so only adClicked can see a slot_type
                        // added by getAdObject.
                        EventTracker.track("b_dp_ad_clicked", toStringMap(map));
                        OutReportUtils.adClicked(map, getAdObject(map));
                    }
                });
        // The widget is created with params carrying both listeners; initDrawFragment reads its
        // fragment next.
        dpWidget = DPSdkManager.getInstance().createDraw(param);

    }

    // 通过反射从信息流 Fragment 内部取出当前广告对象，并把广告类型写入 map 的 slot_type
    private Object getAdObject(Map<String, Object> map) {
        // Follows five private instance fields by reflection, starting from drawFragment. On the
        // last object it reads two fields declared two superclass levels up: one is the returned
        // ad object, the other an info object whose string field is copied into map under
        // slot_type when non-empty. A missing field, null link or failed cast drops into the
        // catch, is logged, and null is returned.
        Object adObject = null;
        try {
            Field firstField = drawFragment.getClass().getDeclaredField("a");
            firstField.setAccessible(true);
            Object first = firstField.get(drawFragment);

            Field secondField = first.getClass().getDeclaredField("l");
            secondField.setAccessible(true);
            Object second = secondField.get(first);

            Field thirdField = second.getClass().getDeclaredField("j");
            thirdField.setAccessible(true);
            Object third = thirdField.get(second);

            Field fourthField = third.getClass().getDeclaredField("o");
            fourthField.setAccessible(true);
            Object fourth = fourthField.get(third);

            Field dataField = fourth.getClass().getDeclaredField("a");
            dataField.setAccessible(true);
            Object data = dataField.get(fourth);

            // getDeclaredField only looks at the class it is called on, so the lookup climbs two
            // getSuperclass levels explicitly to reach the declaring class.
            Field adObjField = data.getClass().getSuperclass().getSuperclass().getDeclaredField("h");
            Field rawAdInfoField = data.getClass().getSuperclass().getSuperclass().getDeclaredField("g");
            adObjField.setAccessible(true);
            rawAdInfoField.setAccessible(true);

            Object rawAdInfo = rawAdInfoField.get(data);
            Field adType = rawAdInfo.getClass().getDeclaredField("g");
            adType.setAccessible(true);
            String type = (String) adType.get(rawAdInfo);
            // isEmpty is true for both null and "", and in either case map keeps any slot_type it
            // already had.
            if (!TextUtils.isEmpty(type)) {
                map.put("slot_type", type);
            }
            adObject = adObjField.get(data);
        } catch (Exception ex) {
            log("getObj error = " + ex.getMessage());
        }
        return adObject;
    }

    private static void log(String message) {
        // String.valueOf turns a null message into "null", so Log.d always gets a non-null string.
        Log.d("DPVideoFragment", String.valueOf(message));
    }

    /**
     * Converts every non-null value with toString; null values are skipped. Example: {"pos": 3, "id": "x"} becomes {"pos": "3",
     * "id": "x"}.
     */
    private static HashMap<String, String> toStringMap(Map<String, Object> map) {
        HashMap<String, String> result = new HashMap<>();
        // Iterating needs a non-null map; the result is a new map, so later changes to the source
        // map don't affect it.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    public boolean canGoBack() {
        // True only when the widget exists and reports it cannot handle the back press itself;
        // false whenever dpWidget is null.
        return dpWidget != null ? !dpWidget.canBackPress() : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dpWidget != null) {
            // dpWidget is kept after destroy; only the null check guards it.
            dpWidget.destroy();
        }
        // Removes this fragment from MessageBus as the view is torn down.
        MessageBus.getInstance().unregister(this);
    }

    /**
     * The AccountListener and page callbacks from here on do nothing, except getPageName, which
     * returns a fixed page name.
     */
    @Override
    public void updateAccountInfo() {

    }

    @Override
    public void setTitleDesc() {

    }

    @Override
    public void addMoneyListener() {

    }

    @Override
    public void accountStateChange() {

    }

    @Override
    public String getPageName() {
        return "p_dp_video";
    }

    @Override
    public void refreshRedPot() {

    }


}
