package com.bytedance.novel.proguard

/**
 * The book info of the novel being read: it starts with only the novel id, and the index provider
 * replaces it with the full info (a NovelSimpleInfo) once the catalog has loaded.
 */
class NovelBookInfoProvider(novelId: String) : BookInfoProvider(BookData(novelId))
