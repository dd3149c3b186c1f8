/*
 * Business hooks that return a PangolinExtraView as the reader's extra button view and run channel
 * initialization when the novel channel is created.
 */
package com.bytedance.novel.pangolin;

import android.content.Context;

import com.bytedance.novel.proguard.ChannelInitializer;
import com.bytedance.novel.proguard.NovelBusiness;
import com.bytedance.novel.proguard.NovelReaderCustomView;
import com.bytedance.novel.proguard.PangolinExtraView;

import app.dialog.bzu;
import app.dialog.cdp;

@bzu
public final class PangolinBusiness extends NovelBusiness {

    @Override
    public NovelReaderCustomView getButtonExtraView(Context context) {
        cdp.c(context, "context");
        return new PangolinExtraView(context);
    }

    @Override
    public void onNovelChannelCreate(Context applicationContext) {
        // The base handling runs first, then ChannelInitializer's initialize.
        super.onNovelChannelCreate(applicationContext);
        ChannelInitializer.INSTANCE.initialize();
    }
}
