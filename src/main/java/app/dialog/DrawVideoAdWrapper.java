package app.dialog;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdItem;

/**
 * A draw-video ad of the exchange: its bid.
 */
public class DrawVideoAdWrapper implements LiquidDrawVideoAd {

    public final AdItem.Bid bid;

    public DrawVideoAdWrapper(AdItem.Bid bid) {
        this.bid = bid;
    }
}
