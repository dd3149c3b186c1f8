/*
 * Holds the tracker's version constants, a global log switch, and two annotation types that serve
 * only as namespaces for JSON key strings. getEventsArray reads the altering-parameter keys by
 * reflection, so the per-event key list comes from whatever constants that nested type declares
 * rather than from a hand-kept array.
 */
package com.lannevel.adx.sdk.tracker.report.constants;

import java.lang.reflect.Field;

public class StaticsConfig {

    public static final int SDK_VERSION_CODE = 1;
    public static final String SDK_VERSION_NAME = "1.0.0";


    /**
     * 全局开关是否打印log
     */
    public static boolean DEBUG = true;


    /**
     * Constants declared in an annotation type are implicitly public static final, so
     * getEventsArray can read each one with Field.get(null), and adding a constant here adds a key
     * to that array.
     */
    public @interface TrackerEventAlteringParams {
        String EVENT_NAME = "event_name"; // 事件名
        String PACKAGE_NAME = "package_name"; // 包名

        String ACT_MODULE = "act_module"; // 动作所在页面模块
        String ACT_PAGE = "act_page"; // 动作所在的页面
        String ACT_ITEM = "act_item";// 动作所在页面的元素
        String ACT_ITEMINDEX = "act_itemindex"; // 动作所在元素的序号

        String TO_MODULE = "to_module"; // 动作所要去的页面模块
        String TO_PAGE = "to_page"; // 动作所要去的页面
        String REFER = "refer"; // 用户所在前一个页面

        String TG_I = "tg_i"; // 执行这个动作的资源ID
        String TG_ID = "tg_id";  // 对应资源的ID值
        String TG_STA = "tg_sta"; // 动作产生的结果

        String INSIDE_INSTALL = "inside_install"; // 动作是否跳页内发生
    }

    /**
     * getEventsArray does not read these, so adding a constant here leaves the per-event key list
     * unchanged.
     */
    public @interface TrackerEventHardCodeParams {
        String TIMESTAMP = "timestamp"; // 时间戳
        String EVENTS_ARRAY_KEY= "events";
        String SESSION_ID= "session_id";
        String REPORT_ID= "report_id";
        String CHANNEL_NAME = "channel_name";
        String VERSION_NAME = "version_name";
        String IMEI = "imei"; // 设备标识
        String REALIMEI = "real_imei"; // 设备标识
        String OAID = "oaid"; // 设备标识
        String MAC_ADDR = "mac_addr"; // 唯一标识
        String WIFI_MAC_ADDR = "wifi_mac_addr";  // 唯一标识
        String MEID = "meid"; // 唯一标识
        String DEVICE_ID = "device_id"; // 唯一标识
        String ANDROID_ID = "android_id";  // 唯一标识
        String DEVICE_SERIAL = "device_serial";  // 唯一标识
        String EVENT_ID = "event_id"; // 事件UUID码

        String PHONE_BRAND = "phone_brand"; // 手机品牌
        String PHONE_MODEL = "phone_model"; // 手机型号
        String PHONE_MANUFACTURER = "phone_manufacturer"; // 手机制造商
        String DISPLAY_METRICS = "display_metrics"; // 手机屏幕信息
        String SYSTEM_VERSION = "system_version"; // android系统版本
        String CPU_INFO = "cpu_info"; // cpu信息
        String CPU_CORE_NUM = "cpu_core_num"; // cpu 核数
        String TOTAL_CAPACITY = "total_capacity"; // 总容量
        String TOTAL_RAM = "total_ram"; // 全部RAM
        String MODE = "mode";

        String OPERATOR = "operator"; // 运营商

        String GEO_ACCURACY = "geo_accuracy"; // 精度
        String GEO_TIME = "geo_time"; // 时间戳
        String LON = "lon"; // 所用经度
        String LAT = "lat"; // 所用纬度

        String NETWORK = "network"; // 网络类型

        String REFER = "refer";
        String EVENT_NAME = "event_name";

        String IS_TEST = "is_test";
        String REMAIN_CAPACITY = "remain_capacity";
        String APPBOX_USE_CAPACITY = "appbox_use_capacity";

        String ACT_PAGE = "act_page"; // 动作所在页面
    }

    public static String[] getEventsArray() {
        Field[] fields;
        String[] params = null;
        int i = 0;
        try {
            // Looks up the nested type by its binary name with the '$' separator. If StaticsConfig
            // or the nested type is renamed or moved, this throws ClassNotFoundException, the
            // catch swallows it, and null is returned. The array order follows getDeclaredFields,
            // which is not guaranteed to match source order.
            fields = Class.forName("com.lannevel.adx.sdk.tracker.report.constants.StaticsConfig$TrackerEventAlteringParams").getDeclaredFields();
            params = new String[fields.length];
            while (i < fields.length) {
                // Each field is a static String constant, so get(null) needs no instance. With the
                // 13 constants shown, the array has 13 entries. If an exception is thrown partway
                // through, the array is returned with its remaining slots null.
                params[i] = fields[i].get(null).toString();
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
