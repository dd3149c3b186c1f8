/*
 * Times the shelf tip. start schedules one task for 15 minutes later, and snooze replaces the
 * timer with a new one whose task runs 30 minutes later, then dismisses the view. A task calls
 * showTip only while the scheduler is active. stop clears that flag and cancels both the task and
 * the timer.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;
import app.dialog.ReaderClient;
import app.dialog.ReaderFeature;

import app.dialog.cdp;

import java.util.Timer;
import java.util.TimerTask;

@Keep
public final class ShelfTipScheduler implements ReaderFeature {
    /**
     * Cleared only by stop; checked inside each task, so a task that fires after stop does
     * nothing.
     */
    private boolean active;
    private Timer timer;
    private TimerTask timerTask;
    private final ShelfTipView tipView;

    public ShelfTipScheduler(ShelfTipView shelfTipView) {
        cdp.c(shelfTipView, "shelfTipView");
        this.tipView = shelfTipView;
        this.active = true;
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not on the main thread.
                if (ShelfTipScheduler.this.isActive()) {
                    ShelfTipScheduler.this.showTip();
                }
            }
        };
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void release() { }

    /**
     * Timer.schedule throws if this task was already scheduled or cancelled, or if the timer was
     * cancelled, so start must be called once, before stop or snooze.
     */
    public final void start(ReaderClient readerClient) {
        if (readerClient != null) {
            ReaderConfig config = readerClient.getReaderConfig();
            cdp.a(config, "it.readerConfig");
            this.tipView.onPageModeInit(config.getPageWidth());
        }
        // 900000 ms is 15 minutes; the task runs once.
        this.timer.schedule(this.timerTask, 900000);
    }

    public void stop() {
        this.active = false;
        this.timerTask.cancel();
        this.timer.cancel();
    }

    public final void showTip() {
        // showTip only forwards to the view's onHide.
        this.tipView.onHide();
    }

    /**
     * 暂停书架提示，30分钟后再次显示
     */
    public final void snooze() {
        this.timer.cancel();
        // A cancelled Timer and an already scheduled task cannot be reused.
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                if (ShelfTipScheduler.this.isActive()) {
                    ShelfTipScheduler.this.showTip();
                }
            }
        };
        // 1800000 ms is 30 minutes.
        this.timer.schedule(this.timerTask, 1800000);
        this.tipView.dismiss();
    }
}
