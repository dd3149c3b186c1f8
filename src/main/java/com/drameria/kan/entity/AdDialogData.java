/*
 * A Serializable holder for the contents of a dialog: a type code, title and message text, a list
 * of button entries and a strGameGetInfo string. Every field has a plain getter and setter with no
 * validation or defaults.
 */
package com.drameria.kan.entity;

import java.io.Serializable;
import java.util.List;

public class AdDialogData implements Serializable {
    private int dialogType;
    private String strTitleInfo;
    private String strMessageInfo;
    /**
     * The elements are untyped Objects, so serializing an instance succeeds only if every element
     * is itself Serializable.
     */
    private List<Object> pBtnsInfo;

    public String getStrGameGetInfo() {
        return strGameGetInfo;
    }

    public void setStrGameGetInfo(String strGameGetInfo) {
        this.strGameGetInfo = strGameGetInfo;
    }

    private String strGameGetInfo;


    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getStrTitleInfo() {
        return strTitleInfo;
    }

    public void setStrTitleInfo(String strTitleInfo) {
        this.strTitleInfo = strTitleInfo;
    }

    public String getStrMessageInfo() {
        return strMessageInfo;
    }

    public void setStrMessageInfo(String strMessageInfo) {
        this.strMessageInfo = strMessageInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller are seen by
     * this object.
     */
    public List<Object> getPBtnsInfo() {
        return pBtnsInfo;
    }

    public void setPBtnsInfo(List<Object> pBtnsInfo) {
        this.pBtnsInfo = pBtnsInfo;
    }
}
