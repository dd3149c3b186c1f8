/*
 * Forwards the three module lifecycle callbacks (SDK init, module create, module open) to
 * NovelChannelModule. Each call creates a new NovelChannelModule, so this class keeps no state
 * between callbacks, and anything that must persist has to live inside NovelChannelModule.
 */
package com.bytedance.novel.compile_module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.dialog.NovelChannelModule;
import app.dialog.ModuleHost;
import app.dialog.NovelModule;

public class novelchannelImpl extends NovelModule {
  @Override
  public void onSDKInit() {
    NovelChannelModule novelchannelModule = new NovelChannelModule();
    novelchannelModule.onSDKInit();
  }

  @Override
  public void onNovelModuleCreate( ModuleHost moduleHost) {
    NovelChannelModule novelchannelModule = new NovelChannelModule();
    novelchannelModule.onNovelModuleCreate(moduleHost);
  }

  @Override
  public void onNovelModuleOpen( Context context,  Uri uri,
       Bundle onLoadParams) {
    // The context, uri and bundle are passed through unchanged.
    NovelChannelModule novelchannelModule = new NovelChannelModule();
    novelchannelModule.onNovelModuleOpen(context,uri,onLoadParams);
  }
}
