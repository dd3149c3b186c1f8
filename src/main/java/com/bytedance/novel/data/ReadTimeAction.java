/*
 * Reading-session event codes, starting at 1: entering the reader, leaving it, and switching
 * chapters. getValue returns the code.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;

@bzu
public enum ReadTimeAction {
    INIT(1), //进入阅读界面
    LEAVE(2), //退出阅读界面
    SWITCH(3);//切换章节

    private final int value;

    ReadTimeAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
