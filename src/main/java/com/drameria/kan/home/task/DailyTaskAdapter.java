/*
 * Adapter that lists today's tasks in a RecyclerView, each row showing a title, cash reward,
 * progress toward the needed count and an action button. The list is held by reference, so the
 * owner fills it in place and calls notifyDataSetChanged. A row's button either posts a message to
 * go to the first page when the task status is 0, or hands the task to the registered
 * OnTaskClickListener.
 */
package com.drameria.kan.home.task;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cwei.duodu.R;
import com.drameria.kan.home.task.entity.TaskEntity;

import app.dialog.EventPoster;
import app.dialog.Logger3;

import java.util.List;

/**
 * 今日任务的adapter
 */

public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller rather than copied; a null list gives zero rows and binding returns
     * early.
     */
    private List<TaskEntity.DataBean.DailyDataBean.TaskListBean> tasks;

    private Context context;


    public DailyTaskAdapter(Context context, List<TaskEntity.DataBean.DailyDataBean.TaskListBean> tasks) {
        super();
        this.context = context;
        this.tasks = tasks;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when the adapter was built with null, so inflation
        // still works.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.task_item_type_1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (tasks == null) {
            return;
        }
        bindTask(viewHolder, i);
    }

    private void bindTask(RecyclerView.ViewHolder viewHolder, final int i) {
        Logger3.log("PassTaskAdapter", ">>>position " + i + tasks.size());
        if (tasks.size() > 0) {
            final ViewHolder vh = (ViewHolder) viewHolder;
            final TaskEntity.DataBean.DailyDataBean.TaskListBean task = tasks.get(i);

            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            vh.titleText.setText(Html.fromHtml(task.getTitle()));
            // The reward label is built by plain concatenation of the video reward's cash value.
            vh.rewardNumText.setText("x" + task.getVideo_reward().getCash() + "元");

            // Status 0 gets get_reward_red and any other status get_reward_gree; the click handler
            // branches on the same status.
            if (task.getStatus() == 0) {
                vh.btnTask.setBackgroundResource(R.drawable.get_reward_red);
            } else {
                vh.btnTask.setBackgroundResource(R.drawable.get_reward_gree);
            }

            vh.progressText.setText(task.getCurrent() + "");
            vh.progressAllText.setText("/" + task.getNeed_count());
            // Max is set before progress because ProgressBar clamps progress to its current max;
            // e.g. current 3 of need 5 fills 60 percent.
            vh.taskProgress.setMax(task.getNeed_count());
            vh.taskProgress.setProgress(task.getCurrent());

            vh.btnTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 0 sends the user to the first page through EventPoster; other
                    // statuses go to the listener, if one is set.
                    if (task.getStatus() == 0) {
                        EventPoster.postMessage("key_first_page");
                    } else {
                        if (itemClickListener != null)
                            itemClickListener.onTaskClick(v, task);
                    }
                }
            });

            vh.coinIcon.setBackgroundResource(R.drawable.task_red_icon);
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Caches the row's views once per inflated row so each bind skips findViewById.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView btnTask, progressText;
        public TextView progressAllText;
        public ProgressBar taskProgress;
        public TextView titleText;
        public ImageView withdrawIcon;
        public TextView rewardNumText;
        public ImageView coinIcon;


        public ViewHolder(View convertView) {
            super(convertView);
            btnTask = convertView.findViewById(R.id.ib_task_btn);
            progressText = convertView.findViewById(R.id.tv_progress);
            progressAllText = convertView.findViewById(R.id.tv_progress_all);
            titleText = convertView.findViewById(R.id.tv_task_title);
            withdrawIcon = convertView.findViewById(R.id.iv_tixian_change);
            rewardNumText = convertView.findViewById(R.id.tv_reward_num);
            coinIcon = convertView.findViewById(R.id.iv_coin_icon);
            taskProgress = convertView.findViewById(R.id.task_progress);
        }
    }


    /**
     * Null until setItemClickListener is called; while it is null, taps on tasks with non-zero
     * status do nothing.
     */
    private OnTaskClickListener itemClickListener;

    public void setItemClickListener(OnTaskClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(View v, TaskEntity.DataBean.DailyDataBean.TaskListBean dataBean);
    }
}
