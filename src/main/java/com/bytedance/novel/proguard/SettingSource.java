package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * Each getter returns its setting as JSON text rather than a parsed object.
 */
@Keep
public interface SettingSource extends NovelService {
    /**
     * 获取电池配置信息
     * @return 电池配置
     */
    String getBatteryConfig();
    
    /**
     * 获取字体配置信息
     * @return 字体配置
     */
    String getFontConfig();
    
    /**
     * 获取阅读器类型
     * @return 阅读器类型
     */
    String getReaderType();
    
    /**
     * 获取默认阅读器类型
     * @return 默认阅读器类型
     */
    String getDefaultReaderType();

    /**
     * Banner settings as JSON text; null when the source has none.
     */
    default String getBannerConfig() {
        return null;
    }

    /**
     * The reader's remote novel config as JSON text; null when the source has none.
     */
    default String getNovelConfig() {
        return null;
    }
}
