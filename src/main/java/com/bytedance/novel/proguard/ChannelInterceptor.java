package com.bytedance.novel.proguard;

import java.util.Collections;

import android.text.TextUtils;

/**
 * Ends the last chapter of the catalog with the recommendation tip of the reader url
 * (recommend_book_tip), laid out as a closing paragraph. Without a tip, or for any other chapter,
 * the chapter passes unchanged.
 */
public class ChannelInterceptor implements PageInterceptor2 {
    private final String recommendTip;

    public ChannelInterceptor(String recommendTip) {
        this.recommendTip = recommendTip;
    }

    @Override
    public PageResult intercept(Chain chain) {
        ChainSource source = chain.source();
        if (!TextUtils.isEmpty(recommendTip)) {
            BaseIndexProvider index = source.getClient().getIndexProvider();
            int chapterIndex = index.getChapterIndex(source.getChapterId());
            if (chapterIndex >= 0 && chapterIndex == index.getChapterCount() - 1) {
                TextBlock2 tip = new TextBlock2(source.getLines().size(), recommendTip, TextBlock2.TYPE_PARAGRAPH);
                source.getLines().addAll(source.getClient().getPageInfoProvider().newPaginator(source.getClient())
                        .breakLines(Collections.singletonList(tip)));
            }
        }
        return chain.proceed(source);
    }
}
