package app.dialog;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.entity.UserInfo;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.util.List;

/**
 * The ad exchange's manager: the config loaded from the server (null until then) and the user the
 * requests are made for. Its getters answer the config's defaults while no config is loaded.
 */
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();
    public AdConfig adConfig;
    private UserInfo userInfo;

    public static AdConfigManager getInstance() {
        return instance;
    }

    /**
     * Keeps the config's media ids of the networks, which the next config request sends.
     */
    public static void applyAdConfig(AdConfig config) {
        if (config == null || AdTool.getAdTool().getContext() == null) {
            return;
        }
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext());
        String[][] ids = {{"gdt", config.getGDTMediaId()}, {"tt", config.getTTMediaId()},
                {"ks", config.getKSMediaId()}, {"ymb", config.getYMBMediaId()}};
        for (String[] id : ids) {
            if (!TextUtils.isEmpty(id[1])) {
                preferences.putString(id[0], id[1]);
            }
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<?> getWfSoList(long slotId) {
        return adConfig == null ? null : adConfig.getWfSoList(slotId);
    }

    public boolean isWaterfullEnable() {
        return adConfig != null && adConfig.isWaterfullEnable();
    }

    public long getSlotTimeout(long slotId) {
        return adConfig == null ? 3500 : adConfig.getSlotTimeout(slotId);
    }

    public boolean isNeed_close() {
        return adConfig != null && adConfig.isNeed_close();
    }

    public boolean isRetryConfig() {
        return adConfig != null && adConfig.isRetryConfig();
    }

    public int getConfigDelayTime() {
        return adConfig == null ? 0 : adConfig.getConfigDelayTime();
    }

    public long getBiddingSlotId() {
        return adConfig == null ? 0 : adConfig.getBiddingSlotId();
    }

    public boolean wfIsBf(long slotId) {
        return adConfig != null && adConfig.getWfIsBf(slotId);
    }
}
