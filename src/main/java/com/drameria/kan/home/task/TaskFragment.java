/*
 * Fragment for the daily task page: it fetches the task list over HTTP, refills the list backing a
 * DailyTaskAdapter, and shows the task rows, an all-done notice, or a network-empty view with
 * retry. A header row driven by the response's ss info shows remaining reward counts and opens a
 * gold video dialog that reloads the list on reward. Tapping a task opens a round-end dialog whose
 * callbacks report the reward to the server, after which balances are credited and the list
 * reloads. Loads run on resume, on becoming visible, on an UPDATE_TASK bus message and after
 * rewards, but only while the page is user-visible.
 */
package com.drameria.kan.home.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneza.baseutils.AesUtils;
import com.melneza.retrofithttp.GsonUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.callback.SimpleCallBack;
import com.melneza.retrofithttp.exception.ApiException;
import com.cwei.duodu.R;
import com.google.gson.Gson;
import com.drameria.kan.home.HomeActivity;
import com.drameria.kan.home.task.entity.TaskEntity;
import com.lannevel.box.fragment.BaseFragment;
import com.lannevel.box.message.LottieRedMessageEvent;
import com.lannevel.box.message.MessageEvent;

import app.dialog.SoundPlayer;
import app.dialog.AccountManager;
import app.dialog.ApiCallback;
import app.dialog.EventTracker;
import app.dialog.RemoteConfig;
import app.dialog.DialogHelper;
import app.dialog.ClickFilter;
import app.dialog.ActivityParams;
import app.dialog.MessageBus;
import app.dialog.OnBusEvent;
import app.dialog.AppContextHolder3;
import app.dialog.Logger3;
import app.dialog.NetworkUtils3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 今日任务
 */

public class TaskFragment extends BaseFragment {

    /**
     * Header-row data from the last successful load; null hides the header, and the header click
     * handler reads this field at click time.
     */
    TaskEntity.DataBean.DailyDataBean.SsInfoBean ssInfo;
    /**
     * Set by onPageShow and, within this class, read only by a log line.
     */
    long startTime;
    private View rootView;
    private LinearLayout netEmptyLayout;
    private Button loginAgainButton;
    private RelativeLayout dailyFirstItem, noTaskLayout;
    private RecyclerView taskRecycler;
    private TextView cardDaysText, cardTipsText, noTaskText, todayCountDownText;
    private ProgressBar progressBar;
    private ImageView getIgnoreImg;
    private RelativeLayout countDownLayout;
    private TextView countDownText;
    /**
     * Same list instance the adapter holds; loads clear and refill it in place so the adapter sees
     * the change.
     */
    private List<TaskEntity.DataBean.DailyDataBean.TaskListBean> taskList;
    private DailyTaskAdapter taskAdapter;
    private int pendingRewards = 0;
    /**
     * Whole parsed response from the last successful load with code 1.
     */
    private TaskEntity taskData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints arrive separately from onResume, so this path also records a page show
        // and reloads; the inherited firstResume flag gates it.
        if (isVisibleToUser && !firstResume) {
            onPageShow();
            loadTaskList();
        }

        if (isVisibleToUser) {
            // Records this page as the visible one in HomeActivity's static index.
            HomeActivity.visiblePageIndex = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        initViews();
        // Registered here and unregistered in onDestroyView, so bus messages reach the fragment
        // only while its views exist.
        registerEventBus();
        return rootView;
    }

    /**
     * Binds all views and builds the adapter. It runs in onCreateView before any load, so the
     * response handlers and updateDailyAdapter find these fields set.
     */
    private void initViews() {
        netEmptyLayout = rootView.findViewById(R.id.layout_net_empty);

        loginAgainButton = rootView.findViewById(R.id.login_again_btn);

        dailyFirstItem = rootView.findViewById(R.id.daily_first_item);

        noTaskLayout = rootView.findViewById(R.id.no_task_rl);
        taskRecycler = rootView.findViewById(R.id.recycler_task);

        cardDaysText = rootView.findViewById(R.id.card_days_tv);
        cardTipsText = rootView.findViewById(R.id.card_tv_tips);

        noTaskText = rootView.findViewById(R.id.no_task_tv);
        todayCountDownText = rootView.findViewById(R.id.today_count_down);

        progressBar = rootView.findViewById(R.id.task_progress);
        getIgnoreImg = rootView.findViewById(R.id.get_ignort_img);
        countDownLayout = rootView.findViewById(R.id.countdown_tv_rl);
        countDownText = rootView.findViewById(R.id.countdown_tv);

        taskList = new ArrayList<>();
        taskAdapter = new DailyTaskAdapter(getActivity(), taskList);
        taskAdapter.setItemClickListener(new DailyTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View v, TaskEntity.DataBean.DailyDataBean.TaskListBean dataBean) {
                if (ClickFilter.isFastClick()) return;
                Random random = new Random();
                pendingRewards = 0;
                // Random gold in the inclusive range goldCoinMin to goldCoinMax: nextInt(max - min
                // + 1) yields 0 to max - min, then min is added; e.g. min 10, max 20 gives
                // nextInt(11) + 10, so 10 to 20. A max below min makes the bound zero or negative
                // and nextInt throws.
                int oGold = random.nextInt(RemoteConfig.goldCoinMax - RemoteConfig.goldCoinMin + 1) + RemoteConfig.goldCoinMin;
                double getAmount = 0;
                String getDesc = "";
                double playAmount = 0;
                // Withdraw details from tx_info reach the dialog only while the gold balance is
                // below 500; otherwise both amounts stay 0 and the description stays empty.
                if (AccountManager.getInstance().getGoldBalance() < 500) {
                    if (dataBean.getTx_info() != null) {
                        getAmount = dataBean.getTx_info().getAmount();
                        playAmount = dataBean.getTx_info().getCash();
                        getDesc = dataBean.getTx_info().getDesc();
                    }
                }
                // The dialog's callbacks decide what is reported: a granted video reward reports
                // with the ad details, a plain accept reports without them, and a reject sends
                // nothing.
                DialogHelper.showRoundEndDialog(getActivity(), false, "task", false, dataBean.getVideo_reward().getCash(), oGold, dataBean.getReward().getCash(),
                        getAmount,
                        playAmount, getDesc, new DialogHelper.RoundEndCallback() {
                            @Override
                            public void onRewardGranted(String cpm, String id, String type, boolean readyRect, boolean isApp, boolean video) {
                                reportVideoReward(true, cpm, id, type, readyRect, isApp, dataBean.getTask_id(), video);
                            }

                            @Override
                            public void onAccept() {
                                reportVideoReward(false, "", "", "", false, false, dataBean.getTask_id(), false);
                            }

                            @Override
                            public void onReject() {

                            }
                        });
            }
        });
        // Vertical, non-reversed list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        taskRecycler.setLayoutManager(linearLayoutManager);
        taskRecycler.setAdapter(taskAdapter);
    }

    /**
     * Switches between the all-done notice and the task list, and when ss info is present fills
     * the header row with a button image, the remaining-count text and a progress bar of used
     * versus daily rewards.
     */
    private void updateDailyAdapter() {
        Logger3.log("TaskFragment", ">>>>updateDailyAdapter " + taskList.size());
        if (taskList.size() == 0) {
            taskRecycler.setVisibility(View.GONE);
            noTaskLayout.setVisibility(View.VISIBLE);
            noTaskText.setText("今日任务已完成,\n明天继续加油哦！");
            dailyFirstItem.setVisibility(View.GONE);
        } else {
            taskRecycler.setVisibility(View.VISIBLE);
            noTaskLayout.setVisibility(View.GONE);
            taskRecycler.setAdapter(taskAdapter);
            if (ssInfo != null) {
                dailyFirstItem.setVisibility(View.VISIBLE);
                // With uses left, cool_btn shows while the countdown layout is visible and
                // get_ignort_img otherwise; with none left, tommor_continue_btn shows and the
                // countdown is hidden.
                if (ssInfo.getCan_reward_count() > 0) {
                    if (countDownLayout.getVisibility() == View.VISIBLE) {
                        getIgnoreImg.setBackgroundResource(R.drawable.cool_btn);
                    } else {
                        getIgnoreImg.setBackgroundResource(R.drawable.get_ignort_img);
                    }
                } else {
                    getIgnoreImg.setBackgroundResource(R.drawable.tommor_continue_btn);
                    countDownLayout.setVisibility(View.GONE);
                }
                todayCountDownText.setText("今日剩余" + ssInfo.getCan_reward_count() + "次");
                progressBar.setMax(ssInfo.getDay_reward_count());
                // Progress counts used rewards: e.g. a daily count of 10 with 3 left gives max 10
                // and progress 7.
                progressBar.setProgress(ssInfo.getDay_reward_count() - ssInfo.getCan_reward_count());

                Logger3.log("TaskFragment", "userAttrBean.getTs()=" + ssInfo.getLast_ts() + " System.currentTimeMillis() " + System.currentTimeMillis());
                // last_ts is in seconds, so it is scaled to milliseconds with long arithmetic
                // before subtracting from the clock, then the difference goes back to whole
                // seconds; e.g. now 1,000,050,000 ms and last_ts 1,000,000 s give 50 s.
                long elapsedSeconds = (System.currentTimeMillis() - ssInfo.getLast_ts() * 1000L) / 1000L;
                Logger3.log("TaskFragment", (startTime) + "time=" + elapsedSeconds + " ConfigFromServer.main_ss_ttl " + RemoteConfig.mainSsTtl);
                // remaining cooldown in seconds, only logged
                long[] countDownTime = {RemoteConfig.mainSsTtl - elapsedSeconds};


                // Each update sets a new listener that replaces the previous one; its checks read
                // the ssInfo field at click time, not at setup.
                getIgnoreImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing while the countdown layout is visible, and a toast
                        // explains when no uses remain.
                        if (countDownLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (ssInfo.getCan_reward_count() == 0) {
                            DialogHelper.showCenterToast("今日次数用完啦，明天在来哦~");
                            return;
                        }

                        if (ClickFilter.isFastClick()) return;
                        // On reward the list reloads, so the header shows the new remaining count.
                        DialogHelper.showGoldVideoDialog(getActivity(), 0L, new DialogHelper.RewardCallback() {
                            @Override
                            public void onReward() {
                                loadTaskList();
                            }
                        });


                    }
                });
                Logger3.log("TaskFragment", "countDownTime=" + countDownTime[0]);
            } else {
                // Without ss info the header row stays hidden even though tasks are listed.
                dailyFirstItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True hides the list and header and shows the network-empty layout with two retry paths;
     * false shows the list again but leaves the header's visibility to updateDailyAdapter.
     */
    private void showNetEmpty(boolean show) {
        if (show) {
            taskRecycler.setVisibility(View.GONE);
            netEmptyLayout.setVisibility(View.VISIBLE);
            dailyFirstItem.setVisibility(View.GONE);

            loginAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While offline the retry button only shows a toast; online it calls relogin
                    // on AccountManager, then reloads.
                    if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Logger3.log("TaskFragment", ">>>login_again_btn");
                    AccountManager.getInstance().relogin();
                    loadTaskList();
                }
            });
            // Tapping anywhere on the empty layout reloads without the relogin step; if still
            // offline, loadTaskList shows this layout again.
            netEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTaskList();
                }
            });
        } else {
            taskRecycler.setVisibility(View.VISIBLE);
            netEmptyLayout.setVisibility(View.GONE);
        }
    }

    private void registerEventBus() {
        MessageBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in onCreateView, so the bus keeps no reference to a fragment
        // whose views are gone.
        MessageBus.getInstance().unregister(this);
    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only UPDATE_TASK triggers a reload here.
        if (event.messageCode == MessageEvent.UPDATE_TASK) {
            loadTaskList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; loadTaskList itself returns at once unless the page is
        // user-visible.
        loadTaskList();
        onPageShow();
    }

    private void loadTaskList() {
        // Skipped while the page is not user-visible; offline shows the empty view instead of
        // sending a request.
        if (!getUserVisibleHint()) return;
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            showNetEmpty(true);
            return;
        }
        RetrofitHttpManager.post("http://api.example/task/get_list")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        showNetEmpty(true);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        String json = (String) o;
                        Logger3.log("TaskFragment", "task list=" + json);
                        try {
                            JSONObject result = new JSONObject(json);
                            // The empty view is hidden as soon as the body parses, even when code
                            // is not 1, in which case the list and header keep their previous
                            // contents.
                            showNetEmpty(false);
                            // Only code 1 replaces the data; clear plus addAll keeps the adapter's
                            // list instance.
                            if (result.optInt("code") == 1) {
                                taskData = GsonUtils.getGson().fromJson(json, TaskEntity.class);
                                taskList.clear();
                                // A missing data, daily_data or task_list makes this chain throw,
                                // and the catch turns that into the network-empty view.
                                taskList.addAll(taskData.getData().getDaily_data().getTask_list());
                                ssInfo = taskData.getData().getDaily_data().getSs_info();
                                // The adapter is notified before updateDailyAdapter toggles
                                // visibility and fills the header from the new ssInfo.
                                taskAdapter.notifyDataSetChanged();

                                updateDailyAdapter();
                            }
                        } catch (Exception e) {
                            Logger3.log("TaskFragment", "task list=Exception=" + e);
                            showNetEmpty(true);
                        }

                    }
                });
    }

    @Override
    public String getPageName() {
        return "p_task";
    }

    /**
     * Records that the task page was shown, and when.
     */
    private void onPageShow() {
        startTime = System.currentTimeMillis();
        EventTracker.track("p_task_show", null);
    }

    /**
     * Posts a task reward claim: with is_video true it adds the ad's cpm, id, source and the close
     * and app flags, and both cases send the task id, the fixed type and the activity fields. The
     * JSON body is AES-encrypted when RemoteConfig.isEncrypt is set and sent as business_data. On
     * code 1 it tracks the claim, credits the returned cash and gold locally, plays a sound, posts
     * a bus event and reloads. While offline it returns without sending anything.
     */
    public void reportVideoReward(boolean is_video, String cpm, String id, String type, boolean readyRect, boolean isApp, String taskId, boolean video) {
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("is_video", is_video);
        if (is_video) {
            hashMap.put("cpm", cpm);
            hashMap.put("ad_id", id);
            hashMap.put("ad_source", type);
            // readyRect is sent as ad_close and isApp as is_app.
            if (readyRect) {
                hashMap.put("ad_close", true);
            } else {
                hashMap.put("ad_close", false);
            }
            if (isApp) {
                hashMap.put("is_app", true);
            } else {
                hashMap.put("is_app", false);
            }
        }
        hashMap.put("id", taskId);
        hashMap.put("type", "task");
        hashMap.put("ad_video_flag", false);
        hashMap.put("bd_did", ActivityParams.getBdDid());
        hashMap.put("activity_id", "ad_shum");
        hashMap.put("activity_date", ActivityParams.getActivityDate());
        // activity_num is looked up for the same activity date sent alongside it.
        hashMap.put("activity_num", ActivityParams.getActivityNum(ActivityParams.getActivityDate()));

        String content;
        if (RemoteConfig.isEncrypt) {
            content = (new Gson()).toJson(hashMap);
            content = AesUtils.encrypt(content);
        } else {
            content = (new Gson()).toJson(hashMap);
        }
        RetrofitHttpManager.post("https://api.example/game/public_reward")
                .params("business_data", content)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        String json = (String) o;
                        Logger3.log("round", "getReward=" + json);
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj.optInt("code") == 1) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", taskId);
                                // The tracking type is "1" for video claims and "0" for plain
                                // accepts.
                                if (is_video) {
                                    params.put("type", "1");
                                } else {
                                    params.put("type", "0");
                                }
                                EventTracker.track("u_get_task_reward", params);
                                JSONObject data = obj.optJSONObject("data");
                                // optDouble gives NaN and optLong gives 0 for missing keys; a
                                // missing data object leaves data null, and the call throws into
                                // the catch.
                                double rp = data.optDouble("cash");
                                long gold = data.optLong("gold");
                                AccountManager mAccountManager = AccountManager.getInstance();
                                mAccountManager.addCash(rp);
                                mAccountManager.addGold(gold);
                                SoundPlayer.getInstance().play(getContext(), R.raw.get_reward);
                                MessageBus.getInstance().post(new LottieRedMessageEvent(LottieRedMessageEvent.LOTTIE_RED, rp, gold));

                                // Reloads so the rows and header reflect the claimed task.
                                loadTaskList();

                            } else {
                                String msg = obj.optString("message");
                                // Other codes show the server's message only when one is present.
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(AppContextHolder3.getContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // malformed response is ignored
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any request error is shown to the user as a network-check toast.
                        Toast.makeText(AppContextHolder3.getContext(), "请检查网络", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
