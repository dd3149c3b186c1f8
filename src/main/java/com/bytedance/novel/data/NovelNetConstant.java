/*
 * Defines INALID as Integer.MAX_VALUE. The data classes use it as the default for int fields, so
 * an absent JSON value can be told apart from 0. Companion has no members.
 */
package com.bytedance.novel.data;

import app.dialog.bzu;
import app.dialog.cdm;

@bzu
public final class NovelNetConstant {
    public static final Companion Companion = new Companion(null);
    public static final int INALID = Integer.MAX_VALUE;
    @bzu
    public static final class Companion {
        private Companion() {
        }

        public Companion(cdm marker) {
            this();
        }
    }

}
