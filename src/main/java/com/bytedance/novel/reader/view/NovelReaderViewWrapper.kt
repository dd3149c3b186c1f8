/*
 * Marker type that holds an optional BusinessService and adds no members.
 */
package com.bytedance.novel.reader.view

import com.bytedance.novel.proguard.BusinessService
import com.bytedance.novel.proguard.Marker

class NovelReaderViewWrapper(private val service: BusinessService?) : Marker
