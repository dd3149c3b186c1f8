package com.drameria.kan.home.me.cash;

import java.io.Serializable;
import java.util.List;

/**
 * Response model of the withdraw dashboard (behaviors/extract_cash_dashboard): the user's level,
 * the notice, and the cash and gold withdraw options.
 */
public class ExtraCashEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int level;
        private String notice;
        private ExtractCashBean extract_cash;
        private ExtractGoldCoinBean extract_gold_coin;

        public int getLevel() {
            return level;
        }

        public String getNotice() {
            return notice;
        }

        public ExtractCashBean getExtract_cash() {
            return extract_cash;
        }

        public ExtractGoldCoinBean getExtract_gold_coin() {
            return extract_gold_coin;
        }

        /**
         * A grid of options: its title, the id of the option to preselect ("1" for the first,
         * empty for none) and the options.
         */
        public static class ExtractBean<T> implements Serializable {
            private String title_dec;
            private String enter_tag;
            private List<T> extract_list;

            public String getTitle_dec() {
                return title_dec;
            }

            public String getEnter_tag() {
                return enter_tag;
            }

            public List<T> getExtract_list() {
                return extract_list;
            }
        }

        /**
         * The cash options.
         */
        public static class ExtractCashBean extends ExtractBean<ExtractCashBean.ExtractListBean> {

            /**
             * One option: its amount in yuan, its kind (sent with the withdrawal), status 1 when
             * it can be withdrawn now, and its tip.
             */
            public static class ExtractListBean implements Serializable {
                private String id;
                private String amount;
                private String type;
                private int status;
                private DecBean dec;

                public String getId() {
                    return id;
                }

                public String getAmount() {
                    return amount;
                }

                public String getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public DecBean getDec() {
                    return dec;
                }

                /**
                 * The option's tip: title, head (simple HTML), tail, progress in percent as a
                 * decimal string, and the toast shown when it can't be withdrawn.
                 */
                public static class DecBean implements Serializable {
                    private String title;
                    private String head;
                    private String tail;
                    private String content;
                    private String tip;

                    public String getTitle() {
                        return title;
                    }

                    public String getHead() {
                        return head;
                    }

                    public String getTail() {
                        return tail;
                    }

                    public String getContent() {
                        return content;
                    }

                    public String getTip() {
                        return tip;
                    }
                }
            }
        }

        /**
         * The gold options, shaped like the cash ones; amounts are in yuan of gold (10000 gold
         * to the yuan).
         */
        public static class ExtractGoldCoinBean extends ExtractBean<ExtractGoldCoinBean.ExtractListBean> {

            public static class ExtractListBean extends ExtractCashBean.ExtractListBean {
            }
        }
    }
}
