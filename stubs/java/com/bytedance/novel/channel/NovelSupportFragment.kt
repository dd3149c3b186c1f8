// PENDING placeholder, not a stand-in: it lets the novel SDK start (PangolinDocker, NovelFacade)
// build before the real file joins the build. Delete this file when
// src/main/java/com/bytedance/novel/channel/NovelSupportFragment.kt leaves build/not-built.txt
// (issue NOVEL-WEB). It is an empty page.
package com.bytedance.novel.channel

import androidx.fragment.app.Fragment

class NovelSupportFragment : Fragment()
