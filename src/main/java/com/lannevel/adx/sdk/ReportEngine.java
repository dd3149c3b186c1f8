package com.lannevel.adx.sdk;

import java.util.Map;

public interface ReportEngine {

    /**
     * 事件上报
     *
     * @param event  事件名称
     * @param params 事件键值对
     */
    void onEvent(String event, Map<String, String> params);
}
