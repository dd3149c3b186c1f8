package com.drameria.kan.home.task.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response model of the daily task list (task/get_list): the tasks and the gold-box ("ss") card.
 */
public class TaskEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DailyDataBean daily_data;

        public DailyDataBean getDaily_data() {
            return daily_data;
        }

        public static class DailyDataBean implements Serializable {
            private List<TaskListBean> task_list;
            private SsInfoBean ss_info;

            public List<TaskListBean> getTask_list() {
                return task_list;
            }

            public SsInfoBean getSs_info() {
                return ss_info;
            }

            /**
             * The gold box: claims left today out of the day's count, and the last claim time in
             * seconds.
             */
            public static class SsInfoBean implements Serializable {
                private int can_reward_count;
                private int day_reward_count;
                private long last_ts;

                public int getCan_reward_count() {
                    return can_reward_count;
                }

                public int getDay_reward_count() {
                    return day_reward_count;
                }

                public long getLast_ts() {
                    return last_ts;
                }
            }

            /**
             * A task: status 0 is not done yet, any other status can be claimed.
             */
            public static class TaskListBean implements Serializable {
                private String task_id;
                private String title;
                private int status;
                private int current;
                private int need_count;
                private int term;
                private RewardBean reward;
                private RewardBean video_reward;
                private TxInfoBean tx_info;

                public String getTask_id() {
                    return task_id;
                }

                public String getTitle() {
                    return title;
                }

                public int getStatus() {
                    return status;
                }

                public int getCurrent() {
                    return current;
                }

                public int getNeed_count() {
                    return need_count;
                }

                public int getTerm() {
                    return term;
                }

                public RewardBean getReward() {
                    return reward;
                }

                public RewardBean getVideo_reward() {
                    return video_reward;
                }

                public TxInfoBean getTx_info() {
                    return tx_info;
                }

                public static class RewardBean implements Serializable {
                    private double cash;

                    public double getCash() {
                        return cash;
                    }
                }

                /**
                 * The withdraw hint of the reward dialog.
                 */
                public static class TxInfoBean implements Serializable {
                    private double amount;
                    private double cash;
                    private String desc;

                    public double getAmount() {
                        return amount;
                    }

                    public double getCash() {
                        return cash;
                    }

                    public String getDesc() {
                        return desc;
                    }
                }
            }
        }
    }
}
