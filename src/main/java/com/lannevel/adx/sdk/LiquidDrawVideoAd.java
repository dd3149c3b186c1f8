package com.lannevel.adx.sdk;

import java.util.List;

public interface LiquidDrawVideoAd {

    interface DrawVideoAdListener {
        void onError(int code, String message);

        void onLoad(List<LiquidDrawVideoAd> ads);
    }
}
