/*
 * Renders each clock-in task as a row with a title, a progress bar clamped to the task's required
 * days, a progress label and the reward amount. One day count set by the host drives every row:
 * once it reaches a row's requirement, that row plays a looping Lottie animation and pulses a
 * guide image. The pulse AnimatorSet is stored as a tag on the guide view so later bindings can
 * cancel it, which keeps recycled holders from stacking animators. Row taps are forwarded with the
 * bound task to an optional listener.
 */
package com.drameria.kan.home.task.card.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cwei.duodu.R;
import com.drameria.kan.home.task.card.entity.CardListEntity.DataBean.ClockDataBean.ClockInListBean;

import java.util.List;

public class CardInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ClockInListBean> clockInList;
    /**
     * Shared by all rows; the host must call setClockInCount and then notify the adapter for rows
     * to reflect a new count.
     */
    private int clockInCount;

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CardInAdapter(Context context, List<ClockInListBean> clockInList, int clockInCount) {
        this.context = context;
        this.clockInList = clockInList;
        this.clockInCount = clockInCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when a null context was passed to the constructor.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.card_list_item, parent, false);
        return new CardInAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final ClockInListBean clockInBean = clockInList.get(position);
        // A null entry clears what the holder showed from its previous binding and returns early.
        if (clockInBean == null) {
            holder.titleText.setText("");
            holder.progressText.setText("");
            holder.rewardText.setText("");
            holder.progressBar.setProgress(0);
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.lottieView.setVisibility(View.GONE);
            holder.lottieView.cancelAnimation();
            stopRewardAnimation(holder.guideWithdrawImage);
            holder.itemView.setOnClickListener(null);
            return;
        }

        int limitCount = clockInBean.getTerm().getClock_in_count();
        holder.titleText.setText(clockInBean.getTerm().getClock_in_count() + "日打卡领钱");
        holder.progressBar.setMax(limitCount);
        // Progress is capped at the requirement: a count of 9 against a 7-day task draws a full
        // bar with progress 7, while the label still reads "9/7".
        if (clockInCount >= limitCount) {
            holder.progressBar.setProgress(limitCount);
        } else {
            holder.progressBar.setProgress(clockInCount);
        }

        holder.progressText.setText(clockInCount + "/" + limitCount);
        holder.rewardText.setText(clockInBean.getReward_value() + "元");
        // Reaching the requirement switches the static icon for the looping reward animation and
        // starts the pulse; otherwise both are stopped so a rebound holder shows no leftover
        // animation.
        if (clockInCount >= clockInBean.getTerm().getClock_in_count()) {
            holder.iconImage.setVisibility(View.GONE);
            holder.lottieView.setVisibility(View.VISIBLE);
            holder.lottieView.setRepeatCount(ValueAnimator.INFINITE);
            holder.lottieView.setImageAssetsFolder("images_card_reward");
            holder.lottieView.setAnimation("data_card_reward.json");
            holder.lottieView.playAnimation();

            startRewardAnimation(holder.guideWithdrawImage);
        } else {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.lottieView.setVisibility(View.GONE);
            holder.lottieView.cancelAnimation();
            stopRewardAnimation(holder.guideWithdrawImage);
        }
        // The listener is read at click time, so one set after binding still receives taps; with
        // none set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, clockInBean);
                }
            }
        });
    }

    public void setClockInCount(int clockInCount) {
        this.clockInCount = clockInCount;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return clockInList == null ? 0 : clockInList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, progressText, rewardText;
        public ProgressBar progressBar;
        public LottieAnimationView lottieView;
        public ImageView iconImage, guideWithdrawImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            progressText = itemView.findViewById(R.id.tv_progress);
            rewardText = itemView.findViewById(R.id.tv_reward);
            progressBar = itemView.findViewById(R.id.card_progress);
            lottieView = itemView.findViewById(R.id.lottie);
            iconImage = itemView.findViewById(R.id.iv_icon);
            guideWithdrawImage = itemView.findViewById(R.id.iv_guide_withdraw);
        }
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, ClockInListBean entity);

    }

    /**
     * Pulses the view from 1.0 to 1.15 and back to 1.0 on both axes, repeating without end.
     */
    private void startRewardAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        // Cancels any pulse already stored on this view before starting a new one, so rebinding a
        // holder never runs two at once.
        cancelRewardAnimation(view);
        AnimatorSet pulse = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f, 1.0f);

        scaleX.setRepeatCount(Animation.INFINITE);
        scaleY.setRepeatCount(Animation.INFINITE);
        // The set's 500 ms duration applies to each child animator, so each pulse cycle takes half
        // a second.
        pulse.setDuration(500);
        pulse.setInterpolator(new DecelerateInterpolator());
        pulse.play(scaleX).with(scaleY);
        view.bringToFront();
        // Stored under the iv_guide_withdraw id key so cancelRewardAnimation can find the running
        // set later.
        view.setTag(R.id.iv_guide_withdraw, pulse);
        pulse.start();
    }

    private void stopRewardAnimation(View view) {
        // Acts only on a visible view, so calling it on a hidden guide image changes nothing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            cancelRewardAnimation(view);
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the set stored on the view, if any, then clears the tag so a stale set is not
     * cancelled twice.
     */
    private void cancelRewardAnimation(View view) {
        Object running = view.getTag(R.id.iv_guide_withdraw);
        if (running instanceof AnimatorSet) {
            ((AnimatorSet) running).cancel();
        }
        view.setTag(R.id.iv_guide_withdraw, null);
    }
}
