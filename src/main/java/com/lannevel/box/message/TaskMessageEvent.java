/*
 * Serializable event with a code and a string value; its LOTTIE_RED is a separate constant from
 * the one in LottieRedMessageEvent.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class TaskMessageEvent implements Serializable {
    public static final int LOTTIE_RED = 1;

    public int messageCode = -1;
    public String value;


    public TaskMessageEvent(int messageCode,String value){
       this. messageCode=messageCode;
        this.value=value;
    }





}
