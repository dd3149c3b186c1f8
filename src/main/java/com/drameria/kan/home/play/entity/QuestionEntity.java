package com.drameria.kan.home.play.entity;

import java.io.Serializable;

/**
 * Response model of a question round; the barrage (BarrageView) shows its scroll messages.
 */
public class QuestionEntity implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * One message: its text (simple HTML) and the sender's avatar URL.
         */
        public static class ScrollMsgListBean implements Serializable {
            private String msg;
            private String head;

            public String getMsg() {
                return msg;
            }

            public String getHead() {
                return head;
            }
        }
    }
}
