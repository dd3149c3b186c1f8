/*
 * Serializable event pairing a code with a string, stored in vaule.
 */
package com.lannevel.box.message;

import java.io.Serializable;

public class FhVideoMessage implements Serializable {
    public int code ;
    public String vaule ;
    public FhVideoMessage(int code,String value){
        this.code = code;
        this.vaule = value ;
    }
}
