/*
 * Mutable request descriptor for one ad load, holding a slot id, size, orientation, template,
 * bidding flags and pricing or caching strings. The nested Builder covers only a subset of fields,
 * and build() copies them into a new instance. cpm, rpm, wf_switch, cache_time, wf_sort,
 * valid_time, rty_cn, req_count, scene, screenType, appId, unitId and both bidding flags keep
 * their defaults until the plain setters are called on the built object. clone() gives a shallow
 * copy.
 */
package com.lannevel.union.sdk;

public class UnionAdSlot implements Cloneable {

    private long slotId;
    private long valid_time;
    private boolean isBidding;
    private boolean isBiddingSlot;
    /**
     * cpm, rpm, wf_switch and cache_time are stored as strings that default to "0", and wf_sort
     * starts at "-1". Nothing here checks that they hold numbers, so code that parses them must
     * handle bad text itself.
     */
    private String cpm = "0";
    private String rpm = "0";
    private String wf_switch = "0";
    private String cache_time = "0";
    private String wf_sort = "-1";
    private int rty_cn;
    private int adCount;
    /**
     * orientation defaults to 1 here and in Builder, so a slot built without setOrientation
     * reports 1, not 0.
     */
    private int orientation = 1;

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setSupportDeekLink(boolean supportDeekLink) {
        this.supportDeekLink = supportDeekLink;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getRpm() {
        return rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCache_time() {
        return cache_time;
    }

    public void setCache_time(String cache_time) {
        this.cache_time = cache_time;
    }

    /**
     * The getter and setter for is_force sit above the field declaration. In Builder the same
     * field is set through setIsForce.
     */
    public boolean isIs_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    private boolean is_force;
    private boolean supportDeekLink;

    public String getIs_fs() {
        return is_fs;
    }

    public void setIs_fs(String is_fs) {
        this.is_fs = is_fs;
    }

    /**
     * is_fs is a string that defaults to "0", unlike the boolean flags around it.
     */
    private String is_fs = "0";
    private float expressViewWidth;
    private float expressViewHeight;
    private String appId;
    private String unitId;
    private int slotType;
    private String appInfo;
    private String webInfo;
    /**
     * startFetchTime is not covered by Builder. It stays 0 until setStartFetchTime is called, and
     * its unit is not fixed here.
     */
    private long startFetchTime;
    private boolean isPlugin;

    public boolean isUseLiquidOnly() {
        return useLiquidOnly;
    }

    public void setUseLiquidOnly(boolean useLiquidOnly) {
        this.useLiquidOnly = useLiquidOnly;
    }

    private boolean useLiquidOnly;

    public long getStartFetchTime() {
        return startFetchTime;
    }

    public void setStartFetchTime(long startFetchTime) {
        this.startFetchTime = startFetchTime;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    private int template;

    public int getReq_count() {
        return req_count;
    }

    public void setReq_count(int req_count) {
        this.req_count = req_count;
    }

    /**
     * req_count defaults to 1. It is separate from adCount, which defaults to 0 and is the count
     * that Builder sets.
     */
    private int req_count = 1;

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public void setExpressViewHeight(float expressViewHeight) {
        this.expressViewHeight = expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public void setExpressViewWidth(float expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    /**
     * isBidding and isBiddingSlot are independent flags with their own setters. Builder sets
     * neither, so both start false.
     */
    public boolean isBidding() {
        return isBidding;
    }

    public boolean isBiddingSlot() {
        return isBiddingSlot;
    }

    public void setBiddingSlot(boolean biddingSlot) {
        isBiddingSlot = biddingSlot;
    }

    public void setBidding(boolean bidding) {
        isBidding = bidding;
    }


    private int screenType;

    public boolean isSupportDeekLink() {
        return supportDeekLink;
    }


    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }

    public boolean isPlugin() {
        return isPlugin;
    }

    public void setPlugin(boolean plugin) {
        isPlugin = plugin;
    }

    /**
     * Widens Object.clone to public and narrows the return type to UnionAdSlot. Every field is a
     * primitive or a String, so the shallow copy and the original can be changed independently.
     * Because the class implements Cloneable, Object.clone does not throw the declared exception.
     */
    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        return (UnionAdSlot) super.clone();
    }


    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    private int scene;

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Holds only the fields its setters cover. Each setter returns this for chaining, and calling
     * a setter twice keeps the last value.
     */
    public static class Builder {

        private long slotId;
        private int adCount;
        private int orientation = 1;
        private String appInfo;
        private String webInfo;
        private float expressViewWidth;
        private float expressViewHeight;
        private int slotType;
        private boolean isPlugin;
        private boolean supportDeekLink;
        private int template;
        private boolean useLiquidOnly;
        private boolean is_force;

        /**
         * Maps to the is_force field, which UnionAdSlot exposes as isIs_force and setIs_force.
         */
        public Builder setIsForce(boolean is_force) {
            this.is_force = is_force;
            return this;
        }

        public Builder setAppInfo(String appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setWebInfo(String webInfo) {
            this.webInfo = webInfo;
            return this;
        }

        public Builder setUseLiquidOnly(boolean useLiquidOnly) {
            this.useLiquidOnly = useLiquidOnly;
            return this;
        }

        public Builder setPlugin(boolean plugin) {
            isPlugin = plugin;
            return this;
        }

        public Builder setTemplate(int template) {
            this.template = template;
            return this;
        }

        public Builder setSlotType(int slotType) {
            this.slotType = slotType;
            return this;
        }

        /**
         * Width and height are set together and stored as given, with no check for zero or
         * negative sizes.
         */
        public Builder setExpressViewSize(float expressViewWidth, float expressViewHeight) {
            this.expressViewWidth = expressViewWidth;
            this.expressViewHeight = expressViewHeight;
            return this;
        }

        public Builder setSlotId(long slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSupportDeekLink(boolean supportDeekLink) {
            this.supportDeekLink = supportDeekLink;
            return this;
        }


        /**
         * Each call creates a new UnionAdSlot, so one Builder can produce several independent
         * slots. Fields that Builder lacks keep the slot's own defaults, such as cpm "0", wf_sort
         * "-1", req_count 1 and null appId and unitId.
         */
        public UnionAdSlot build() {
            UnionAdSlot adSlot = new UnionAdSlot();
            adSlot.slotId = this.slotId;
            adSlot.supportDeekLink = this.supportDeekLink;
            adSlot.adCount = this.adCount;
            adSlot.orientation = this.orientation;
            adSlot.slotType = this.slotType;
            adSlot.appInfo = this.appInfo;
            adSlot.webInfo = this.webInfo;
            adSlot.expressViewWidth = this.expressViewWidth;
            adSlot.expressViewHeight = this.expressViewHeight;
            adSlot.template = this.template;
            adSlot.useLiquidOnly = this.useLiquidOnly;
            adSlot.isPlugin = this.isPlugin;
            adSlot.is_force = this.is_force;
            return adSlot;
        }
    }
}
