/*
 * Holds the settings RedPackageManager.init reads: the app id, debug and PPE flags with a header,
 * two inner-init flags, and the host's custom function, account service and log service. The only
 * way to get an instance is the nested Builder. Each of its setters stores one value and returns
 * the builder for chaining. build() then copies every value into a new instance that has getters
 * and no setters.
 */
package com.bytedance.pangrowthsdk.luckycat.impl;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;

public class RedPackageConfig {
    /**
     * Read by RedPackageManager.saveConfig and passed to AppContextHolder as the inner-DP flag.
     */
    private boolean isPangrowthInnerInitDP;
    private boolean isPangrowthInnerInitMicroApp;
    private String mAppId;
    private boolean isDebug;
    private boolean isPPE;
    private String ppeHeader;
    /**
     * Host-supplied custom function; RedPackageManager.init stops when this or mAccountService is
     * null, and otherwise wraps it in CustomFuncWrapper.
     */
    private AbsRedPackageCustomFunc mCatFunction;
    private IAccountService mAccountService;
    /**
     * May be null; RedPackageManager.init hands it to AppLogManager as given.
     */
    private ILogService mLogService;

    /**
     * Private, so instances come only from Builder.build(), and their fields stay fixed
     * afterwards.
     */
    private RedPackageConfig() {

    }

    public boolean isPangrowthInnerInitDP() {
        return isPangrowthInnerInitDP;
    }
    public boolean isPangrowthInnerInitMicroApp() {
        return isPangrowthInnerInitMicroApp;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public AbsRedPackageCustomFunc getCatFunction() {
        return mCatFunction;
    }

    public String getmAppId() {
        return mAppId;
    }

    public IAccountService getAccountService() {
        return mAccountService;
    }

    public ILogService getLogService() {
        return mLogService;
    }

    public boolean isPPE() {
        return isPPE;
    }

    public String getPpeHeader() {
        return ppeHeader;
    }

    public static class Builder {
        private String mAppId;
        private boolean isDebug;
        private boolean isPPE;
        private String ppeHeader;
        /**
         * Both inner-init flags default to false, meaning the caller does that initialisation
         * unless it asks otherwise.
         */
        private boolean isPangrowthInnerInitDP = false;
        private boolean isPangrowthInnerInitMicroApp = false;
        private AbsRedPackageCustomFunc mCatFunction;
        private IAccountService mAccountService;
        private ILogService mLogService;

        public Builder() {

        }


        /**
         * 是否交由pangrowth使用默认方式进行初始化
         *
         * @param isInner true时由内部进行初始化，false时由调用方自行初始化
         */
        public Builder isPangrowthInnerInitDp(boolean isInner) {
            this.isPangrowthInnerInitDP = isInner;

            return this;
        }
        /**
         * 是否交由microApp使用默认方式进行初始化
         *
         * @param isInner true时由内部进行初始化，false时由调用方自行初始化
         */
        public Builder isPangrowthInnerInitMicroApp(boolean isInner) {
            this.isPangrowthInnerInitMicroApp = isInner;

            return this;
        }

        public Builder isDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder isPPE(boolean PPE) {
            isPPE = PPE;
            return this;
        }

        /**
         * Stored as given, even when isPPE is false.
         */
        public Builder ppeHeader(String header) {
            ppeHeader = header;
            return this;
        }

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder redPackageFunction(AbsRedPackageCustomFunc wrapper) {
            mCatFunction = wrapper;
            return this;
        }

        public Builder accountService(IAccountService accountService) {
            mAccountService = accountService;
            return this;
        }

        public Builder logService(ILogService logService) {
            mLogService = logService;
            return this;
        }


        /**
         * Snapshots the builder's current values without checking them, so a later setter call
         * affects only configs built afterwards, and one builder can yield several independent
         * configs. References that were never set stay null, and flags that were never set stay
         * false.
         */
        public RedPackageConfig build() {
            RedPackageConfig redConfig = new RedPackageConfig();
            redConfig.isDebug = isDebug;
            redConfig.isPPE = isPPE;
            redConfig.ppeHeader = ppeHeader;
            redConfig.mCatFunction = mCatFunction;
            redConfig.mAppId = mAppId;
            redConfig.isPangrowthInnerInitDP = isPangrowthInnerInitDP;
            redConfig.isPangrowthInnerInitMicroApp = isPangrowthInnerInitMicroApp;
            redConfig.mAccountService = mAccountService;
            redConfig.mLogService = mLogService;
            return redConfig;
        }
    }
}
