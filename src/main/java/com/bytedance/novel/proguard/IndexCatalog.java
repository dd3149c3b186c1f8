/*
 * Contract for a catalog of index entries that can be looked up by position or id, walked forwards
 * and backwards by id, counted and sorted; it is itself a Provider of the entry list.
 */
package com.bytedance.novel.proguard;

import java.util.List;

public interface IndexCatalog<T extends IndexData> extends Provider<List<T>> {
    /**
     * 获得目录项
     */
    T getItemAt(int index);

    /**
     * 获得目录项id
     */
    String getIdAt(int pos);

    /**
     * 获得目录名称
     */
    String getNameOf(String catalogId);

    /**
     * 设置当前位置
     */
    void setCurrentIndex(int index);

    /**
     * 获取指定id的位置
     */
    int indexOf(String index);

    /**
     * 获取Item
     */
    T findItem(String itemId);

    /**
     * 获取当前章节列表
     */
    List<T> getItems();

    /**
     * 获取指定Id之后的章节id
     */
    String getNextId(String itemId);

    /**
     * Next and previous neighbours of the given chapter id, in catalog order.
     */
    String getNextChapterId(String itemId);

    String getPreviousChapterId(String itemId);

    /**
     * 获取Catalog
     */
    Catalog getCatalog();

    /**
     * 获取总章节数
     */
    int getCount();

    CatalogSort getSort();

    void setSort(CatalogSort sort);


}
