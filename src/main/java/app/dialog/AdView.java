package app.dialog;

import android.view.View;

/**
 * A feed ad card: the view it shows, and who hears that the user disliked it.
 */
public interface AdView {

    View getAdView();

    void setDislikeCallback(AdDislike.DislikeListener callback);

    interface AdViewListener {
        void onAdShow(View view, int templateId);

        void onAdClick(View view, int templateId);
    }
}
