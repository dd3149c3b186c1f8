package com.bytedance.novel.pangolin.data

/**
 * What the novel SDK hands its host about a book: a book, or a reading record.
 */
interface BaseNovelInfo
