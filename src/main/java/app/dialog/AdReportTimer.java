package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.wellatro.ad.data.AdData;

/**
 * Times a feed ad card on screen: once it has stayed the given time, its impression is reported;
 * a card that leaves the screen sooner reports none. Clicks are reported through it too.
 */
public class AdReportTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable impression = new Runnable() {
        @Override
        public void run() {
            AdTracker.reportImpression(adData);
        }
    };
    private AdData adData;

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void start(long delayMillis) {
        handler.removeCallbacks(impression);
        handler.postDelayed(impression, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(impression);
    }

    public void reportClick() {
        AdTracker.reportClick(adData);
    }
}
