package com.lannevel.adx.sdk.tracker.report.core;

/**
 * Description: 统计事件回调
 *
 */
public interface Callback {

    /**
     * 回调处理
     */
    public void request(String data);
}
