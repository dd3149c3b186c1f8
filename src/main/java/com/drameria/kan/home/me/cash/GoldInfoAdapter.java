package com.drameria.kan.home.me.cash;

import android.content.Context;

import com.drameria.kan.home.me.cash.ExtraCashEntity.DataBean.ExtractGoldCoinBean.ExtractListBean;

import java.util.List;

/**
 * The gold withdraw grid, drawn like the cash one.
 */
public class GoldInfoAdapter extends CashingInfoAdapter {

    public GoldInfoAdapter(Context context, List<ExtractListBean> list) {
        super(context, list);
    }
}
