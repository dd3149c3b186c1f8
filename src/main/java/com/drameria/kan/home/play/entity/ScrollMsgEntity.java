package com.drameria.kan.home.play.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response model of the barrage's scroll messages (game/scroll_msg).
 */
public class ScrollMsgEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ScrollListBean> scroll_list;

        public List<ScrollListBean> getScroll_list() {
            return scroll_list;
        }

        /**
         * One message: its text (simple HTML) and the sender's avatar URL.
         */
        public static class ScrollListBean implements Serializable {
            private String dec;
            private String head;

            public String getDec() {
                return dec;
            }

            public String getHead() {
                return head;
            }
        }
    }
}
