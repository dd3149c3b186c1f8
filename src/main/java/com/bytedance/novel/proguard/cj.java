package com.bytedance.novel.proguard;

import app.dialog.Logger3;

/**
 * app.dialog.Logger3 under the name cj: a on Log.e, b on Log.i, c on Log.d.
 */
public class cj {

    public static final cj a = new cj();

    public static void a(String tag, String msg) {
        Logger3.error(tag, msg);
    }

    public static void b(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public static void c(String tag, String msg) {
        Logger3.log(tag, msg);
    }
}
