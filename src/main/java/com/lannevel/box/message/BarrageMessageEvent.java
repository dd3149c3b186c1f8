/*
 * Serializable event holding a code and optionally name, headImg and cash_num; the one-argument
 * constructor leaves these null or 0.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class BarrageMessageEvent implements Serializable {
    public int code;
    public String name;
    public String headImg;
    public double cash_num;

    public BarrageMessageEvent(int code) {
        this.code = code;
    }

    public BarrageMessageEvent(int code, String name, String headImg, double cash_num) {
        this.code = code;
        this.name = name;
        this.headImg = headImg;
        this.cash_num = cash_num;
    }
}
