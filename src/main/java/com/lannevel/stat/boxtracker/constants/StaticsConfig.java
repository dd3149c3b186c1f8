/*
 * Holds SDK-wide settings and the string keys used for tracked-event fields. The keys are split
 * into those a caller can set or change and those filled from fixed device and report data.
 * getEventsArray reads the first group back by reflection, so adding a constant to
 * TrackerEventAlteringParams adds its value to the returned array with no other change. DEBUG is
 * the one mutable setting, and BoxTracker.init overwrites it with the caller's log flag.
 */
package com.lannevel.stat.boxtracker.constants;

import java.lang.reflect.Field;

/**
 * 配置文件
 */
public class StaticsConfig {
    /**
     * Until BoxTracker.init replaces it, this is true, so logging guarded by it is on by default.
     */
    public static boolean DEBUG = true;
    public static final int SDK_VERSION_CODE = 1;
    public static final String SDK_VERSION_NAME = "1.0.0";

    /**
     * 需要通过用户调用接口而更改或者添加的字段
     */
    public @interface TrackerEventAlteringParams {
        /**
         * Fields of an annotation type are implicitly public static final, which is what lets
         * getEventsArray read them with Field.get(null).
         */
        String ACT_PAGE = "act_page";
        String ACT_MODULE = "act_module";
        String ACT_ITEM = "act_item";
        String ACT_ITEMINDEX = "act_itemindex";
        String TO_PAGE = "to_page";
        String TO_MODULE = "to_module";
        String EVENT_NAME = "event_name";
        String USER_ID = "user_id";
        String REFER = "refer";
        String PACKAGE_NAME = "package_name";

    }

    /**
     * 硬编码字段
     */
    public @interface TrackerEventHardCodeParams {

        // 上报事件数组列表
        String EVENTS_ARRAY_KEY = "events";

        // 事件唯一标识
        String REPORT_ID = "report_id";

        // session_id
        String SESSION_ID = "session_id";

        // 渠道名称
        String CHANNEL_NAME = "channel_name";

        // 当前页面标识
        String ACT_PAGE = "act_page";

        // 上报时间
        String REPORT_TIME = "report_time";

        // 事件名称
        String EVENT_NAME = "event_name";

        // 时间戳
        String TIMESTAMP = "timestamp";

        // mac地址
        String MAC_ALIAS = "madr";

        String MAC_ADDR = "mac_addr";

        // wifi地址别名
        String WIFI_MAC_ALIAS = "wmr";

        String WIFI_MAC_ADDR = "wifi_mac_addr";

        // 网络,wifi、4G等
        String NETWORK = "network_type";

        // 从哪里进入当前页面
        String REFER = "refer";

        // 事件标识符
        String EVENT_ID = "event_id";

        // 手机唯一标识
        String DEVICE_ID = "device_id";

        // cpu核数
        String CPU_CORE_NUM = "cpu_core_num";

        // cpu信息
        String CPU_INFO = "cpu_info";

        // imei别名
        String IMEI_ALIAS = "ii";

        String IMEI = "android_imei";

        // meid别名
        String MEID_ALIAS = "mdi";

        // android id别名
        String ANDROID_ID_ALIAS = "aid";

        String ANDROID_ID = "android_id";

        // realImei别名
        String REALIMEI_ALIAS = "rii";

        // 设备序列号
        String DEVICE_SERIAL = "device_serial";

        String DISPLAY_METRICS = "display_metrics";

        String OPERATOR = "network_operator";

        String MODE = "mode";

        String PHONE_BRAND = "phone_brand";

        String PHONE_MANUFACTURER = "phone_manufacturer";

        String PHONE_MODEL = "phone_model";

        String SYSTEM_VERSION = "system_version";

        String VERSION_NAME = "version_name";

        String SYSTEM_NAME = "system_name";

        String TOTAL_RAM = "total_ram";

        String TOTAL_CAPACITY = "total_capacity";

        String REMAIN_CAPACITY = "remain_capacity";

        // oaid
        String OAID = "oaid";
    }

    /**
     * 获取需要上传的静态事件数组信息
     */
    public static String[] getEventsArray() {
        String[] event_array = null;
        try {
            // Loads the nested type by its binary name, with $ before the nested name. If the
            // package or class is renamed, the lookup fails, lands in the catch, and the method
            // returns null.
            Class eventParamsClass = Class.forName("com.lannevel.stat.boxtracker.constants.StaticsConfig$TrackerEventAlteringParams");
            Field[] fields = eventParamsClass.getDeclaredFields();
            // One slot per declared field, so the length equals the constant count. Java does not
            // guarantee the order getDeclaredFields returns, so callers should not rely on
            // positions.
            event_array = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                // Static constants need no instance, hence the null receiver.
                event_array[i] = fields[i].get(null).toString();
            }
        } catch (Exception e) {
            // The array is assigned before the loop, so a failure mid-loop returns a partly filled
            // array with null slots rather than null.
            e.printStackTrace();
        }
        return event_array;
    }
}
