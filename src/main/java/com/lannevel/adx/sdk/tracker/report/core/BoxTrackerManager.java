package com.lannevel.adx.sdk.tracker.report.core;

import java.util.Map;

/**
 * Description: SDK  对外接口方法
 */

public interface BoxTrackerManager {

    /**
     * 初始  创建定时器
     *
     * @return boolean
     */
    boolean onInit();

    /**
     * 开始定时器
     */
    void startSchedule();

    /**
     * 发起上传请求
     */
    void onSend();

    /**
     * 存储内存数据
     */
    void onStore();

    /**
     * 释放
     */
    void onRelease();

    /**
     * 记录app启动
     */
    void onRecordAppStart();

    /**
     * 记录页面离开
     */
    void onRecordPagePause(Map parameters);

    /**
     * 记录页面进入
     */
    void onRecordPageResume(String pageId, Map parameters);

    /**
     * 记录app退出
     */
    void onRecordAppEnd();

    /**
     * 初始化页面参数
     */
    void onInitPage(Map<String, String> parameters, String... keys);

    /**
     * 初始化事件
     */

    void onInitEvent(String eventId);


    /**
     * 加载事件参数
     *
     * @param keys key,value 参数名称 ，参数值
     */

    void onEventParameter(String... keys);

    /**
     * 事件记录（多个参数）
     *
     * @param eventId    事件唯一标识码
     */
    void onEvent(String eventId, Map<String, String> parameters);
}
