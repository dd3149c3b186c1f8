package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melneza.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the content SDK's feed widgets (news and full-screen video): the fragment is the
 * widget. It loads its feed from the stand-in server (content-sdk.example/feed/news or /feed/draw,
 * through the app's HTTP client and so its duodu.server setting), shows the items and calls the
 * listeners as the SDK does: request start, success or failure and refresh; an ad item's request,
 * fill and show, and its click; a news row's click, like and favor. The video feed shows one item
 * at a time (a tap pauses or continues, a fling up goes on to the next) and reports page changes,
 * play, pause, continue and over, or an ad's play events; it has no video engine, so "playing" is
 * its state: visible, resumed and not paused by a tap. Its comment panel is closed by back first.
 */
public class StandInFeedFragment extends Fragment implements IDPWidget {

    private static final String FEEDS = "https://content-sdk.example/feed/";

    private boolean draw;
    private IDPNewsListener newsListener = new IDPNewsListener() {
    };
    private IDPDrawListener drawListener;
    private IDPAdListener adListener = new IDPAdListener() {
    };
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;
    private LinearLayout rows;
    private TextView page;
    private TextView commentPanel;
    private int position = -1;
    private boolean resumed, pausedByTap, playing, started;

    static StandInFeedFragment news(DPWidgetNewsParams params) {
        StandInFeedFragment widget = new StandInFeedFragment();
        widget.newsListener = params.listener;
        widget.adListener = params.adListener;
        return widget;
    }

    static StandInFeedFragment draw(DPWidgetDrawParams params) {
        StandInFeedFragment widget = new StandInFeedFragment();
        widget.draw = true;
        widget.drawListener = params.listener;
        widget.adListener = params.adListener;
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!draw) {
            ScrollView scroll = new ScrollView(getContext());
            rows = new LinearLayout(getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(rows);
            return scroll;
        }
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        page = text("", Color.WHITE);
        page.setGravity(Gravity.CENTER);
        page.setOnClickListener(v -> {
            pausedByTap = !pausedByTap;
            updatePlayback();
        });
        GestureDetector flings = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        if (vy < 0 && position + 1 < items.size()) {
                            showPage(position + 1);
                        }
                        return true;
                    }
                });
        page.setOnTouchListener((v, event) -> {
            flings.onTouchEvent(event);
            return false;
        });
        root.addView(page, new FrameLayout.LayoutParams(-1, -1));
        TextView comments = text("评论", Color.WHITE);
        comments.setOnClickListener(v -> {
            Map<String, Object> item = items.get(position);
            commentPanel.setText("评论 " + ((Number) item.get("comment_count")).intValue());
            commentPanel.setVisibility(View.VISIBLE);
            drawListener.onDPClickComment(item);
        });
        root.addView(comments, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM));
        commentPanel = text("", Color.BLACK);
        commentPanel.setBackgroundColor(Color.WHITE);
        commentPanel.setVisibility(View.GONE);
        root.addView(commentPanel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, Object> request = new HashMap<>();
        request.put("category", draw ? "draw" : "news");
        if (draw) {
            drawListener.onDPRequestStart(request);
        } else {
            newsListener.onDPRequestStart(request);
        }
        call = RetrofitHttpManager.client().newCall(new Request.Builder().url(FEEDS + (draw ? "draw" : "news")).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failed(-1, String.valueOf(e.getMessage()), request));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> failed(response.code(), body, request));
                    return;
                }
                List<Map<String, Object>> feed = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"),
                        new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                main.post(() -> loaded(feed));
            }
        });
    }

    private void failed(int code, String message, Map<String, Object> request) {
        if (draw) {
            drawListener.onDPRequestFail(code, message, request);
        } else {
            newsListener.onDPRequestFail(code, message, request);
        }
    }

    private void loaded(List<Map<String, Object>> feed) {
        if (getView() == null) {
            return;
        }
        items.addAll(feed);
        if (draw) {
            drawListener.onDPRequestSuccess(feed);
            drawListener.onDPRefreshFinish();
            showPage(0);
            return;
        }
        newsListener.onDPRequestSuccess(feed);
        for (Map<String, Object> item : feed) {
            if (isAd(item)) {
                adListener.onDPAdRequest(item);
                adListener.onDPAdRequestSuccess(item);
                TextView row = text("广告 · " + item.get("title"), Color.DKGRAY);
                row.setOnClickListener(v -> adListener.onDPAdClicked(item));
                rows.addView(row);
                adListener.onDPAdShow(item);
            } else {
                rows.addView(newsRow(item));
            }
        }
        newsListener.onDPRefreshFinish();
    }

    private View newsRow(Map<String, Object> item) {
        NativeData data = new NativeData(item);
        LinearLayout row = new LinearLayout(getContext());
        TextView title = text(data.getTitle(), Color.BLACK);
        title.setOnClickListener(v -> newsListener.onDPNewsItemClick(item));
        row.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        TextView like = text("赞", Color.GRAY);
        like.setOnClickListener(v -> {
            data.like = !data.like;
            like.setText(data.like ? "已赞" : "赞");
            newsListener.onDPNewsLike(item, data);
        });
        row.addView(like);
        TextView favor = text("收藏", Color.GRAY);
        favor.setOnClickListener(v -> {
            data.favor = !data.favor;
            favor.setText(data.favor ? "已收藏" : "收藏");
            newsListener.onDPNewsFavor(item, data);
        });
        row.addView(favor);
        return row;
    }

    /**
     * Shows an item of the video feed; the one that played is over.
     */
    private void showPage(int index) {
        if (playing && !isAd(items.get(position))) {
            drawListener.onDPVideoOver(items.get(position));
        }
        playing = false;
        started = false;
        position = index;
        Map<String, Object> item = items.get(index);
        page.setText((isAd(item) ? "广告 · " : "") + item.get("title"));
        drawListener.onDPPageChange(index);
        drawListener.onDPPageChange(index, item);
        if (isAd(item)) {
            adListener.onDPAdRequest(item);
            adListener.onDPAdRequestSuccess(item);
            adListener.onDPAdShow(item);
        }
        updatePlayback();
    }

    private void updatePlayback() {
        boolean play = draw && position >= 0 && resumed && getUserVisibleHint() && !pausedByTap;
        if (play == playing) {
            return;
        }
        playing = play;
        Map<String, Object> item = items.get(position);
        if (isAd(item)) {
            if (!play) {
                adListener.onDPAdPlayPause(item);
            } else if (started) {
                adListener.onDPAdPlayContinue(item);
            } else {
                adListener.onDPAdPlayStart(item);
            }
        } else if (!play) {
            drawListener.onDPVideoPause(item);
        } else if (started) {
            drawListener.onDPVideoContinue(item);
        } else {
            drawListener.onDPVideoPlay(item);
        }
        started = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updatePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updatePlayback();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePlayback();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * An open comment panel is closed first, and the host stays.
     */
    @Override
    public boolean canBackPress() {
        if (commentPanel != null && commentPanel.getVisibility() == View.VISIBLE) {
            commentPanel.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        if (call != null) {
            call.cancel();
        }
        resumed = false;
        if (position >= 0) {
            updatePlayback();
        }
    }

    private static boolean isAd(Map<String, Object> item) {
        return Boolean.TRUE.equals(item.get("ad"));
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private static class NativeData implements IDPNativeData {
        private final Map<String, Object> item;
        boolean like;
        boolean favor;

        NativeData(Map<String, Object> item) {
            this.item = item;
        }

        @Override
        public long getGroupId() {
            return ((Number) item.get("group_id")).longValue();
        }

        @Override
        public String getTitle() {
            return String.valueOf(item.get("title"));
        }

        @Override
        public boolean isLike() {
            return like;
        }

        @Override
        public boolean isFavor() {
            return favor;
        }
    }
}
