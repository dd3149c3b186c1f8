package app.dialog;

import com.wellatro.ad.data.AdData;

/**
 * An ad view that shows a feed ad's data.
 */
public interface AdDataBindable {

    void bindAd(AdData adData);
}
