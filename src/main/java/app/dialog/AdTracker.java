package app.dialog;

import com.wellatro.ad.data.AdData;

import java.util.HashMap;

/**
 * Reports a feed ad's show, impression (shown long enough), click and dislike with its id and
 * template.
 */
public class AdTracker {

    public static void reportShow(AdData adData) {
        EventTracker.track("ydsdk_ad_show", params(adData));
    }

    public static void reportImpression(AdData adData) {
        EventTracker.track("ydsdk_ad_impression", params(adData));
    }

    public static void reportClick(AdData adData) {
        EventTracker.track("ydsdk_ad_click", params(adData));
    }

    public static void reportDislike(AdData adData, String reasonId, String reasonDesc) {
        HashMap<String, String> params = params(adData);
        params.put("reason_id", reasonId);
        params.put("reason", reasonDesc);
        EventTracker.track("ydsdk_ad_dislike", params);
    }

    private static HashMap<String, String> params(AdData adData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", String.valueOf(adData.getAid()));
        params.put("template_id", String.valueOf(adData.getTemplateId()));
        return params;
    }
}
