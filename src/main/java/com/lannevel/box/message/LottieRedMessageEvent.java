/*
 * Serializable event whose messageCode picks one of the constants below; each of the three
 * constructors fills a different set of cash, gold, bleList and wordCount and leaves the rest 0 or
 * null.
 */
package com.lannevel.box.message;

import com.drameria.kan.home.play.entity.BlessingEntity;

import java.io.Serializable;
import java.util.List;

public class LottieRedMessageEvent implements Serializable {
    public static final int LOTTIE_RED = 1;
    public static final int LOTTIE_WORD = 2;
    public static final int LOTTIE_RED_GUIDE = 4;
    /**
     * -1 is only the initial value, since every constructor overwrites it.
     */
    public int messageCode = -1;
    public double cash;
    public long gold;
    public List<BlessingEntity> bleList;
    public int wordCount;

    public LottieRedMessageEvent(int messageCode) {
        this.messageCode = messageCode;
    }

    public LottieRedMessageEvent(int messageCode, double cash, long gold) {
        this.messageCode = messageCode;
        this.cash = cash;
        this.gold = gold;
    }

    public LottieRedMessageEvent(int messageCode, long gold, List<BlessingEntity> dataList, int wordCount) {
        this.messageCode = messageCode;
        this.gold = gold;
        // The list reference is stored as given, so later changes made by the sender show through.
        this.bleList = dataList;
        this.wordCount = wordCount;
    }
}
