/*
 * Immutable value holding one reward result read from the server reply: reward number, tips, type
 * and amount, plus whether an ad follows and its amount, rit and task key. Two models are equal
 * when all eight fields match, and hashCode folds the same eight fields.
 */
package app.dialog;

@Keep
public final class RedDoneModel {
    private final int rewardNo;
    private final String rewardTips;

    private final String rewardType;

    private final int rewardAmount;

    private final boolean showAd;

    private final int adAmount;

    private final int adRit;

    private final String adTaskKey;

    public RedDoneModel(int rewardNo, String rewardTips, String rewardType, int rewardAmount,
        boolean showAd, int adAmount, int adRit, String adTaskKey) {
        // All three strings must be non-null; RewardResultPoster substitutes an empty key when the
        // reply has none.
        Intrinsics.checkNotNullParameter(rewardTips, "rewardTips");
        Intrinsics.checkNotNullParameter(rewardType, "rewardType");
        Intrinsics.checkNotNullParameter(adTaskKey, "adTaskKey");
        this.rewardNo = rewardNo;
        this.rewardTips = rewardTips;
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.showAd = showAd;
        this.adAmount = adAmount;
        this.adRit = adRit;
        this.adTaskKey = adTaskKey;
    }

    public final int getRewardNo() {
        return rewardNo;
    }

    public final String getRewardTips() {
        return rewardTips;
    }

    public final int getRewardAmount() {
        return rewardAmount;
    }

    public final boolean isShowAd() {
        return showAd;
    }

    public final int getAdAmount() {
        return adAmount;
    }

    public final int getAdRit() {
        return adRit;
    }

    public final String getAdTaskKey() {
        return adTaskKey;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise every field is compared, strings with
        // null-aware equality.
        if (this != other) {
            if (other instanceof RedDoneModel) {
                RedDoneModel model = (RedDoneModel) other;
                if (this.rewardNo == model.rewardNo && Intrinsics.areEqual(this.rewardTips, model.rewardTips) && Intrinsics
                    .areEqual(this.rewardType, model.rewardType) && this.rewardAmount == model.rewardAmount && this.showAd
                    == model.showAd && this.adAmount == model.adAmount && this.adRit == model.adRit && Intrinsics
                    .areEqual(this.adTaskKey, model.adTaskKey)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field is added and the sum multiplied by 31 in order, with int overflow wrapping;
        // with all ints 0, empty strings and showAd true the result is 29791.
        int result = this.rewardNo * 31;
        String value = this.rewardTips;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.rewardType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31 + this.rewardAmount;
        result *= 31;
        boolean showAdValue = this.showAd;
        int showAdHash;
        // showAd contributes 1 when true and 0 when false.
        if (!showAdValue) {
            showAdHash = 0;
        } else {
            showAdHash = 1;
        }

        result = (result + showAdHash) * 31 + this.adAmount;
        result = (result * 31 + this.adRit) * 31;
        value = this.adTaskKey;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RedDoneModel(rewardNo=" + this.rewardNo + ", rewardTips=" + this.rewardTips + ", rewardType=" + this.rewardType + ", rewardAmount=" + this.rewardAmount + ", showAd=" + this.showAd + ", adAmount=" + this.adAmount + ", adRit=" + this.adRit + ", adTaskKey=" + this.adTaskKey + ")";
    }
}
