/*
 * Serializable catalog entry made of an id, fixed at construction, and an optional display name
 * that stays null when the one-argument constructor is used.
 */
package com.bytedance.novel.proguard;

import java.io.Serializable;

/**
 * 索引信息
 */

public class IndexData implements Serializable {
    private final String indexId;
    private String indexName;

    public IndexData(String id) {
        this.indexId = id;
    }

    /**
     * Chains to the id constructor so the id is assigned in one place.
     */
    public IndexData(String id, String indexName) {
        this(id);
        this.indexName = indexName;
    }

    public String getIndexId() {
        return indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    @Override
    public String toString() {
        return "IndexData{" +
                "id='" + indexId + '\'' +
                ", name='" + indexName + '\'' +
                '}';
    }
}
