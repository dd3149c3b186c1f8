/*
 * Shows the user's clock-in reward tasks and lets the user claim them. It posts for the clock-in
 * list, fills a list shared with CardInAdapter and stores the reported day count. Tapping a task
 * claims its reward only when that count reaches the task's required days. Loading runs from
 * onResume and when the page becomes visible, and both loading and claiming return early while the
 * page is not visible to the user. No network, request errors and unparsable replies switch to an
 * error layout whose controls reload the list. A successful claim adds the reward to the account
 * balance, shows it, and reloads the list.
 */
package com.drameria.kan.home.task.card;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneza.baseutils.AesUtils;
import com.melneza.retrofithttp.GsonUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.exception.ApiException;
import com.melneza.retrofithttp.request.PostRequest;
import com.cwei.duodu.R;
import com.google.gson.Gson;
import com.drameria.kan.home.task.card.adapter.CardInAdapter;
import com.drameria.kan.home.task.card.entity.CardListEntity;
import com.drameria.kan.home.task.card.entity.CardListEntity.DataBean.ClockDataBean.ClockInListBean;
import com.lannevel.box.fragment.BaseFragment;

import app.dialog.FragmentBarHelper;
import app.dialog.AccountManager;
import app.dialog.ApiCallback;
import app.dialog.RemoteConfig;
import app.dialog.DialogHelper;
import app.dialog.ClickFilter;
import app.dialog.AppContextHolder3;
import app.dialog.Logger3;
import app.dialog.NetworkUtils3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CardFragment extends BaseFragment {


    //布局
    private View rootView;
    private LinearLayout emptyLayout;

    private RecyclerView taskRecycler;

    private TextView daysText, tipsText, noTaskText;
    private RelativeLayout cardLayout, noTaskLayout;

    //按钮
    private Button loginAgainButton;

    //适配器
    private CardInAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so clearing and refilling it
     * here changes what the adapter shows; notifyDataSetChanged must follow each change.
     */
    private List<ClockInListBean> taskList;

    /**
     * Last parsed list reply; it is replaced on every successful load with code 1.
     */
    private CardListEntity cardEntity;
    /**
     * Day count from the last successful load, starting at 0 until one arrives; item clicks
     * compare it against each task's required days.
     */
    private int clockInCount = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the page turns visible and firstResume is false; onResume also loads,
        // so a visible resumed page can load from both paths.
        if (isVisibleToUser && !firstResume) {
            refreshIfVisible();
            loadClockInList();
        }
    }

    @Override
    public void refreshIfVisible() {
        if (getUserVisibleHint()) {
            FragmentBarHelper.with(this).setVisible(true).apply();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card, container, false);
        initViews();
        return rootView;
    }

    /**
     * Binds the views and sets up the list adapter and click handlers.
     */
    private void initViews() {
        emptyLayout = rootView.findViewById(R.id.layout_net_empty);
        loginAgainButton = rootView.findViewById(R.id.login_again_btn);

        cardLayout = rootView.findViewById(R.id.card_rl);
        noTaskLayout = rootView.findViewById(R.id.no_task_rl);
        taskRecycler = rootView.findViewById(R.id.recycler_task);
        daysText = rootView.findViewById(R.id.card_days_tv);
        tipsText = rootView.findViewById(R.id.card_tv_tips);
        noTaskText = rootView.findViewById(R.id.no_task_tv);
        taskList = new ArrayList<>();
        // clockInCount is still 0 here; the real count reaches the adapter later through
        // setClockInCount in the load reply.
        adapter = new CardInAdapter(getActivity(), taskList, clockInCount);
        adapter.setOnItemClickListener(new CardInAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ClockInListBean entity) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // Example: a count of 5 against a 7-day task shows the "not enough days" toast,
                // while a count of 7 or more sends the claim request with that task's id.
                if (clockInCount < entity.getTerm().getClock_in_count()) {
                    DialogHelper.showCenterToast("打卡天数不足\n快去打卡吧~");
                } else {
                    claimReward(entity.getClock_in_id(), entity.getTerm().getClock_in_count());
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        taskRecycler.setLayoutManager(layoutManager);
        taskRecycler.setAdapter(adapter);

        rootView.findViewById(R.id.iv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                DialogHelper.showClockInRuleDialog(getActivity());
            }
        });
    }

    /**
     * With true, hides the list and shows the empty layout, registering its retry handlers again
     * on each call; with false, shows the list and hides the empty layout.
     */
    private void showErrorState(boolean visible) {
        if (visible) {
            taskRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            // The retry button checks the network first and only then logs in again and reloads.
            loginAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Logger3.d("CardFragment", ">>>login_again_btn");
                        // The retry button logs in again before reloading.
                        AccountManager.getInstance().relogin();
                        loadClockInList();
                    }
                }
            });

            // Tapping the empty layout itself reloads without the login step; loadClockInList
            // still checks the network on its own.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadClockInList();
                }
            });
        } else {
            taskRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Loads on every resume; loadClockInList returns at once if the page is not visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadClockInList();
        refreshIfVisible();
    }

    /**
     * Loads the clock-in list. It does nothing while the page is not visible to the user.
     */
    private void loadClockInList() {
        //不可见则取消刷新数据
        if (!getUserVisibleHint()) {
            return;
        }
        // Without a network no request is sent and the error layout is shown instead.
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            showErrorState(true);
        } else {
            RetrofitHttpManager.post("https://cardtask.example/task/get_clock_in_list")
                    .execute(new ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((String) response);
                        }

                        @Override
                        public void onError(ApiException e) {
                            showErrorState(true);
                        }

                        public void handleResponse(String obj) {
                            // Passes the raw body to ApiCallback's own onSuccess before parsing it
                            // here.
                            super.onSuccess(obj);
                            Logger3.d("card", "card list=" + obj);
                            try {
                                JSONObject object = new JSONObject(obj);
                                // The error layout is hidden as soon as the body parses as JSON,
                                // before the code is checked, so a reply with a failing code still
                                // shows the list.
                                showErrorState(false);
                                int code = object.optInt("code");
                                // Only code 1 counts as success; any other code shows the reply's
                                // message as a toast when it is not empty and leaves the list as
                                // it was.
                                if (code == 1) {
                                    cardEntity = GsonUtils.getGson().fromJson(obj, CardListEntity.class);
                                    taskList.clear();
                                    taskList.addAll(cardEntity.getData().getClock_data().getClock_in_list());
                                    // An empty task list swaps the list and the header card for
                                    // the "all clock-ins finished" layout; a non-empty one
                                    // restores them.
                                    if (taskList.size() == 0) {
                                        taskRecycler.setVisibility(View.GONE);
                                        noTaskLayout.setVisibility(View.VISIBLE);
                                        noTaskText.setText("已完成全部打卡，\n辛苦了！");
                                        cardLayout.setVisibility(View.GONE);
                                    } else {
                                        taskRecycler.setVisibility(View.VISIBLE);
                                        noTaskLayout.setVisibility(View.GONE);
                                        cardLayout.setVisibility(View.VISIBLE);
                                    }
                                    // The count reaches the adapter before notifyDataSetChanged so
                                    // the rebound rows use the new value; the field copy is what
                                    // item clicks check.
                                    adapter.setClockInCount(cardEntity.getData().getClock_data().getClock_in_count());
                                    clockInCount = cardEntity.getData().getClock_data().getClock_in_count();
                                    adapter.notifyDataSetChanged();
                                    // Example: a value of 2 with a limit of 3 shows the
                                    // highlighted "2/3" double-claim progress; a value of 3 with a
                                    // limit of 3 shows the "done for today" text.
                                    if (cardEntity.getData().getClock_data().getDay_clock_in_info().getValue() >=
                                            cardEntity.getData().getClock_data().getDay_clock_in_info().getLimit()) {
                                        tipsText.setText("已打卡，明天继续哦～");
                                    } else {
                                        tipsText.setText(Html.fromHtml("翻倍领取<font color = '#FE6634'> " +
                                                cardEntity.getData().getClock_data().getDay_clock_in_info().getValue() + "/" +
                                                cardEntity.getData().getClock_data().getDay_clock_in_info().getLimit() + " </font>次"));
                                    }
                                    daysText.setText(Html.fromHtml("已打卡<font color = '#FE6634'>" +
                                            cardEntity.getData().getClock_data().getClock_in_count() + "</font>天"));
                                } else {
                                    String msg = object.optString("message");
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(AppContextHolder3.getContext(), msg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or walking the getter chain, such as
                                // a missing data object, switches to the error layout.
                                showErrorState(true);
                            }
                        }
                    });
        }
    }


    /**
     * Sends a reward claim for one clock-in id; like loading, it returns early while the page is
     * not visible and shows the error layout when there is no network.
     */
    private void claimReward(String clockId, int clockInCount) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            showErrorState(true);
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("clock_in_id", clockId);
            // The request body is the JSON object with the single key clock_in_id, AES-encrypted
            // by AesUtils when RemoteConfig.isEncrypt is set, and sent as the business_data form
            // field.
            String params = RemoteConfig.isEncrypt ? AesUtils.encrypt(new Gson().toJson(map)): new Gson().toJson(map);
            PostRequest post = RetrofitHttpManager.post("https://cardtask.example/task/reward");
            post.params("business_data", params);
            post.execute(new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((String) response);
                }

                @Override
                public void onError(ApiException e) {
                    showErrorState(true);
                }

                public void handleResponse(String obj) {
                    super.onSuccess(obj);
                    Logger3.d("card", "card reward=" + obj);
                    try {
                        JSONObject object = new JSONObject(obj);
                        showErrorState(false);
                        int code = object.optInt("code");
                        // On code 1 the data.reward number is added to the local balance and shown
                        // in a reward toast; other codes show the reply's message when it is not
                        // empty.
                        if (code == 1) {
                            JSONObject dataObject = object.optJSONObject("data");
                            double rewardValue = dataObject.optDouble("reward");
                            AccountManager.getInstance().addBalance(rewardValue);

                            // The list reload after this updates the day count, the tips and the
                            // task rows from the server.
                            DialogHelper.showRedRewardToast(getContext(), rewardValue);
                            //成功领取后刷新任务列表
                            loadClockInList();

                        } else {
                            String msg = object.optString("message");
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(AppContextHolder3.getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not JSON, or a missing data object, ends here and shows
                        // the error layout.
                        showErrorState(true);
                    }
                }
            });
        }
    }



    @Override
    public String getPageName() {
        return "p_card";
    }
}
