package com.bytedance.pangrowthsdk.luckycat.api.basic.log;

import java.util.Map;

import org.json.JSONObject;

/**
 * 数据服务：与后端接口时需要向URL中添加公参数据
 */
public interface ILogService {

    /**
     * 向applog埋点中添加公参数据
     */
    void addApplogCommonParams(JSONObject params);

    /**
     * 向URL中添加公参数据
     */
    void addUrlCommonParams(Map<String, String> params);

    /*
     * 监控上报
     * @param ServiceName 监控的服务名称
     * @param status      监控的指标
     * @param value       监控的值
     * */
    void onMonitorEvent(String ServiceName, Map<String, String> status, Map<String, Double> value);
}
