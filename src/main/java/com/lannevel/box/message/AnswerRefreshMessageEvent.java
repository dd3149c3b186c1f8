/*
 * Serializable event with a code; vaule stays 0 unless assigned directly.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class AnswerRefreshMessageEvent implements Serializable {
    public int code ;
    public int vaule ;
    public AnswerRefreshMessageEvent(int code){
        this.code = code;
    }
}
