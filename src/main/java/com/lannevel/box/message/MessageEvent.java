/*
 * Serializable general event: messageCode names its kind with the constants below, and it carries
 * an optional string value and a long time.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class MessageEvent implements Serializable {

    /**
     * Codes run from 1 to 23 with 5 unused; a new code must not repeat an existing number, because
     * only this int tells the events apart.
     */
    public static final int EXTRACT_CASH_GUIDE = 1;
    public static final int CHANGE_TAB_CODE = 2;
    public static final int ROUND_TIP = 3;
    public static final int SHARE_SUCCESS_REWARD_CODE = 4;
    public static final int MEDIAPLAYER_ONCOMPLETION = 6;
    public static final int ROUND_TIME = 7;
    public static final int ROUND_TIME_FINISH = 8;
    public static final int ROUND_TIME_START = 9;
    public static final int ROUND_TIME_RESTART = 10;
    public static final int ROUND_TIME_INIT = 11;
    public static final int ROUND_TIME_UPDATE_TITLE = 12;
    public static final int HOME_ROUND_GUIDE = 13;
    public static final int GOLD_BOX = 14;
    public static final int GOLD_BOX_SHOW = 15;
    public static final int GOLD_BOX_HIDE = 16;
    public static final int UPDATE_TASK = 17;
    public static final int GOLD_BOX_TASK = 18;
    public static final int GOLD_BOX_HIDE_TASK = 19;
    public static final int UPDATE_GOLD_BOX = 20;
    public static final int NET_CONNECT = 21;
    public static final int ROUND_END_POP = 22;
    public static final int UPDATE_RED_ANIM = 23;


    /**
     * -1 is never kept, because each constructor sets messageCode; value stays null and time 0
     * unless a longer constructor supplies them.
     */
    public int messageCode = -1;
    public String value;
    public long time;

    public MessageEvent(int messageCode) {
        this.messageCode = messageCode;
    }

    public MessageEvent(int mMessageCode, String value) {
        this.messageCode = mMessageCode;
        this.value = value;
    }

    public MessageEvent(int messageCode, String value, long time) {
        this.messageCode = messageCode;
        this.value = value;
        this.time = time;
    }
}
