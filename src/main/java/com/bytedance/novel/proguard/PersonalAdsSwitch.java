/*
 * Global switches for personalized ads and personalized recommendations. Both start on and live in
 * static fields shared by every caller of the instance.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

import org.json.JSONObject;

/**
 * 个性化广告开关
 */
@Keep
final public class PersonalAdsSwitch {

    private static boolean personalizedAds = true;
    private static boolean personalizedRecommend = true;

    public static final PersonalAdsSwitch instance = new PersonalAdsSwitch();

    private PersonalAdsSwitch() { }

    public final void setPersonalizedAds(boolean personalizedAds) {
        PersonalAdsSwitch.personalizedAds = personalizedAds;
    }

    /**
     * Builds {"name":"personal_ads_type","value":"1"} when ads are personalized and value "0"
     * otherwise, creating a new object on each call.
     */
    public final JSONObject getAdsTypeJson() {
        if (personalizedAds) {
            return buildAdsTypeJson("1");
        }
        return buildAdsTypeJson("0");
    }
    private JSONObject buildAdsTypeJson(String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", value);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void setPersonalizedRecommend(boolean personalizedRecommend) {
        PersonalAdsSwitch.personalizedRecommend = personalizedRecommend;
    }

    public final boolean isPersonalizedRecommend() {
        return personalizedRecommend;
    }
}
