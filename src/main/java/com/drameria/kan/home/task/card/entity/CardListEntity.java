/*
 * Plain serializable data holder for a nested response: a top level with a status code, a message,
 * an ecp value, a public block and a data block, all reached only through getters and setters with
 * no logic. Each nested class is static and implements Serializable, so Java serialization of the
 * top object can reach every level, provided the list passed to setClock_in_list is itself
 * serializable. Nothing is validated or defaulted: unset objects stay null and unset ints stay
 * zero.
 */
package com.drameria.kan.home.task.card.entity;

import java.io.Serializable;
import java.util.List;

public class CardListEntity implements Serializable {

    /**
     * Named with a leading underscore because public is a reserved word in Java and cannot be a
     * field name.
     */
    private PublicBean _public;
    /**
     * Reads as zero when never set, so zero cannot be told apart from a missing value.
     */
    private int code;
    private DataBean data;
    private int ecp;
    private String message;

    public PublicBean get_public() {
        return _public;
    }

    public void set_public(PublicBean _public) {
        this._public = _public;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getEcp() {
        return ecp;
    }

    public void setEcp(int ecp) {
        this.ecp = ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups clock_in, which only carries tips_count, with the ts value; both are independent of
     * the data block.
     */
    public static class PublicBean implements Serializable {

        private ClockInBean clock_in;
        private int ts;

        public ClockInBean getClock_in() {
            return clock_in;
        }

        public void setClock_in(ClockInBean clock_in) {
            this.clock_in = clock_in;
        }

        public int getTs() {
            return ts;
        }

        public void setTs(int ts) {
            this.ts = ts;
        }

        public static class ClockInBean implements Serializable {

            private int tips_count;

            public int getTips_count() {
                return tips_count;
            }

            public void setTips_count(int tips_count) {
                this.tips_count = tips_count;
            }
        }
    }

    /**
     * Adds one level of nesting: the only content is clock_data, so callers must null-check both
     * getData and getClock_data before reading deeper.
     */
    public static class DataBean implements Serializable {

        private ClockDataBean clock_data;

        public ClockDataBean getClock_data() {
            return clock_data;
        }

        public void setClock_data(ClockDataBean clock_data) {
            this.clock_data = clock_data;
        }

        public static class ClockDataBean  implements Serializable{

            /**
             * Stored as given and not derived from clock_in_list, so it need not equal the list
             * size.
             */
            private int clock_in_count;
            private DayClockInInfoBean day_clock_in_info;
            /**
             * Stays null until setClock_in_list is called; callers iterating it must check for
             * null rather than expect an empty list.
             */
            private List<ClockInListBean> clock_in_list;

            public int getClock_in_count() {
                return clock_in_count;
            }

            public void setClock_in_count(int clock_in_count) {
                this.clock_in_count = clock_in_count;
            }

            public DayClockInInfoBean getDay_clock_in_info() {
                return day_clock_in_info;
            }

            public void setDay_clock_in_info(DayClockInInfoBean day_clock_in_info) {
                this.day_clock_in_info = day_clock_in_info;
            }

            /**
             * Returns the stored reference itself, so changes made through it are seen by this
             * object and by anyone else holding the list.
             */
            public List<ClockInListBean> getClock_in_list() {
                return clock_in_list;
            }

            public void setClock_in_list(List<ClockInListBean> clock_in_list) {
                this.clock_in_list = clock_in_list;
            }

            public static class DayClockInInfoBean implements Serializable{

                private String dec;
                /**
                 * No relation between limit and value is enforced here; value may be above limit,
                 * and both default to zero.
                 */
                private int limit;
                private int value;

                public String getDec() {
                    return dec;
                }

                public void setDec(String dec) {
                    this.dec = dec;
                }

                public int getLimit() {
                    return limit;
                }

                public void setLimit(int limit) {
                    this.limit = limit;
                }

                public int getValue() {
                    return value;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }

            /**
             * One element of clock_in_list: the id and reward type are kept as strings, and the
             * reward value and weight as plain ints with no range checks.
             */
            public static class ClockInListBean implements Serializable{

                private String clock_in_id;
                private String reward_type;
                private int reward_value;
                private TermBean term;
                /**
                 * Kept as given and not normalized against the other entries' weights.
                 */
                private int weight;

                public String getClock_in_id() {
                    return clock_in_id;
                }

                public void setClock_in_id(String clock_in_id) {
                    this.clock_in_id = clock_in_id;
                }

                public String getReward_type() {
                    return reward_type;
                }

                public void setReward_type(String reward_type) {
                    this.reward_type = reward_type;
                }

                public int getReward_value() {
                    return reward_value;
                }

                public void setReward_value(int reward_value) {
                    this.reward_value = reward_value;
                }

                public TermBean getTerm() {
                    return term;
                }

                public void setTerm(TermBean term) {
                    this.term = term;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                /**
                 * Carries its own clock_in_count, separate from the field of the same name on
                 * ClockDataBean; setting one never changes the other.
                 */
                public static class TermBean implements Serializable{

                    private int clock_in_count;

                    public int getClock_in_count() {
                        return clock_in_count;
                    }

                    public void setClock_in_count(int clock_in_count) {
                        this.clock_in_count = clock_in_count;
                    }
                }
            }
        }
    }
}
