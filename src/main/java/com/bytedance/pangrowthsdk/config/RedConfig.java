/*
 * Carries the red packet setup: the function object, the account service, the dialog callbacks,
 * and the PPE flag with its header. A RedConfig is made only through Builder.build, which copies
 * five values into a new instance. The nested interfaces describe the dialog callbacks a caller
 * supplies through redPacketConfig.
 */
package com.bytedance.pangrowthsdk.config;

import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.permission.IPermissionService;

/**
 * red config.
 */

public class RedConfig {
    private boolean autoShowRedPacket = true;
    private AbsRedPackageFunc mCatFunction;
    private IAccountService mAccountService;
    private IRedPacketConfig mRedPacketConfig;
    /**
     * False unless Builder.isPPE(true) is called. ppeHeader is stored independently, so it can be
     * set while isPPE is false.
     */
    private boolean isPPE;
    private String ppeHeader;

    /**
     * Private so that instances come only from Builder.build.
     */
    private RedConfig () {

    }

    // ---------------------------------RedPackage Dialog Interface Callback---------------------------------
    /**
     * red package dialog callback.
     */
    public interface IRedDialogCallback {
        /**
         * Argument to notShow, telling why the dialog did not appear.
         */
        enum Reason {
            /**
             * 之前已经显示过
             */
           SHOWN_BEFORE,
            /**
             * 任务已经做完
             */
            DONE_BEFORE,
            /**
             * 没有activity对象
             */
            NO_ACTIVITY
        }
        /**
         * 点击红包领取后的动作
         */
        void onOkClick();

        /**
         * 点击关闭后的动作
         */
        void onCloseClick();

        /**
         * 不弹出红包的动作
         */
        void notShow(Reason reason);

        /**
         * 显示
         */
        void onShow();

        /**
         * 消失
         */
        void onDismiss();
    }

    /**
     * Adds autoShowRedPacket to the dialog callbacks, so a single object given to
     * Builder.redPacketConfig supplies both the auto-show choice and the event handlers.
     */
    public interface IRedPacketConfig extends IRedDialogCallback {
        /**
         * 是否自动弹框
         */
        boolean autoShowRedPacket();
    }

    public AbsRedPackageFunc getCatFunction() {
        return mCatFunction;
    }

    public IAccountService getAccountService() {
        return mAccountService;
    }

    public IRedPacketConfig getRedPacketConfig() {
        return mRedPacketConfig;
    }

    public boolean isPPE() {
        return isPPE;
    }

    public String getPpeHeader() {
        return ppeHeader;
    }

    /**
     * Collects values for RedConfig. Every setter returns this for chaining and accepts null
     * without checks, which leaves the matching getter returning null.
     */
    public static class Builder{
        private AbsRedPackageFunc mCatFunction;
        private IAccountService mAccountService;
        private IRedPacketConfig mRedPacketConfig;
        private IPermissionService mPermissionService;
        private boolean isPPE;
        private String ppeHeader;

        /**
         * 红包化的接入方式
         */
        public Builder redPackageFunction(AbsRedPackageFunc function) {
            this.mCatFunction = function;
            return this;
        }

        /**
         * 主要用于账户的登陆、登出等动作
         */
        public Builder accountService(IAccountService accountService) {
            mAccountService = accountService;
            return this;
        }

        public Builder redPacketConfig(IRedPacketConfig redPacketConfig) {
            mRedPacketConfig = redPacketConfig;
            return this;
        }

        public Builder isPPE(boolean isPPE) {
            this.isPPE = isPPE;
            return this;
        }

        public Builder ppeHeader(String ppeHeader) {
            this.ppeHeader = ppeHeader;
            return this;
        }


        /**
         * Each call returns a new RedConfig from the current values, so later setter calls on the
         * Builder do not change configs already built.
         */
        public RedConfig build() {
            RedConfig redConfig = new RedConfig();
            redConfig.mCatFunction = this.mCatFunction;
            redConfig.mAccountService = this.mAccountService;
            redConfig.mRedPacketConfig = this.mRedPacketConfig;
            redConfig.isPPE = isPPE;
            redConfig.ppeHeader = ppeHeader;
            return redConfig;
        }


    }

}
