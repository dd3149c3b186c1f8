// PENDING placeholder, not a stand-in: it lets the novel SDK start (PangolinDocker, NovelFacade)
// build before the real file joins the build. Delete this file when
// src/main/java/com/bytedance/novel/proguard/NovelUiProvider.java leaves build/not-built.txt
// (issue NOVEL-WEB). It keeps ResourceInterceptor's defaults.
package com.bytedance.novel.proguard;

public class NovelUiProvider extends ResourceInterceptor {
}
