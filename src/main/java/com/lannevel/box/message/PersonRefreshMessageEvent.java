/*
 * Serializable event carrying a code and an int vaule; the one-argument constructor leaves vaule
 * at 0.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class PersonRefreshMessageEvent implements Serializable {
    public int code ;
    public int vaule ;
    public PersonRefreshMessageEvent(int code){
        this.code = code;
    }
    public PersonRefreshMessageEvent(int code,int vaule){
        this.code = code;
        this.vaule = vaule;
    }

}
