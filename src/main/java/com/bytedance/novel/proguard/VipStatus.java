package com.bytedance.novel.proguard;

import com.bytedance.novel.data.VipInfo;

import app.dialog.Keep;

/**
 * The user's VIP state shared by all readers of the process; is_vip 1 means VIP.
 */
@Keep
public final class VipStatus {

    public static final Companion companion = new Companion();

    private static final VipStatus INSTANCE = new VipStatus();

    private VipInfo vipInfo;

    private VipStatus() {
    }

    public synchronized void updateVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public synchronized boolean isVip() {
        return vipInfo != null && vipInfo.isVip() == 1;
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public VipStatus getInstance() {
            return INSTANCE;
        }
    }
}
