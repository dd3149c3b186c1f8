/*
 * Loads one chapter's detail from the data source picked by the client's source id and turns it
 * into reader text blocks: a title block first, then one paragraph block per split segment.
 * fetchRawData makes the request and puts the detail in a ChapterContent. It also passes the
 * detail to parseChapter, which cleans each paragraph and then lets checkWordSum compare the
 * counted characters with the server's word number. The listener set through setListener is read
 * during parsing and is told once the text has been split.
 */
package com.bytedance.novel.proguard;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;

import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.data.source.DataCallback;
import com.bytedance.novel.data.source.DataResponse;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.data.source.NovelRequest;
import com.bytedance.novel.data.source.RequestType;

import app.dialog.ReaderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultReaderDataProvider extends BaseProvider {
    /**
     * May stay null, in which case parsing skips onParsed and text collection.
     */
    private ClientConfig listener;
    private NovelDataManager dataManager;

    public void setListener(ClientConfig clientConfig) {
        this.listener = clientConfig;
    }

    public DefaultReaderDataProvider() {
    }

    /**
     * novelId is not stored. The shared NovelDataManager is initialised with the context only when
     * its inited flag reads false; the no-argument constructor leaves dataManager null.
     */
    public DefaultReaderDataProvider(String novelId, Context context) {
        this.dataManager = NovelDataManager.INSTANCE;
        if (!this.dataManager.getInited().get()) {
            this.dataManager.init(context);
        }
    }

    @Override
    public LoadResult fetchRawData(LoadArgs args) {
        // The detail is taken from the return value of request, and the callback body does
        // nothing. The request asks for CHAPTER_DETAIL of the chapter id, with 0 and an empty list
        // and map.
        NovelChapterDetailInfo fetchRawData = (NovelChapterDetailInfo) NovelDataSource.INSTANCE.getDataSource(((NovelClient2) args.getReaderClient()).getClientParams().getSourceId()).request(new NovelRequest(args.getChapterId(), RequestType.CHAPTER_DETAIL, 0, new ArrayList(), new HashMap()), new DataCallback() {
            @Override
            public void onDataResponse(DataResponse response) {

            }
        });
        if (fetchRawData != null) {
            Logger2.INSTANCE.log("NovelSdk.DefaultReaderDataProvider", "fetchRawData result: " + fetchRawData.getTitle() + " " + fetchRawData.getContent().length());
        }
        // A null detail still yields a LoadResult: the ChapterContent holds null and parseChapter
        // returns an empty list.
        return new LoadResult(new ChapterContent(args.getChapterId(), fetchRawData), parseChapter(args.getReaderClient(), fetchRawData));
    }

    /**
     * Returns an empty list for a null detail or empty content. Otherwise paragraph indices count
     * from 0 among paragraph blocks only, after the title block.
     */
    private List<TextBlock2> parseChapter(ReaderClient client, NovelChapterDetailInfo chapterDetailInfo) {
        if (chapterDetailInfo == null) {
            return new ArrayList();
        }
        String content = chapterDetailInfo.getContent();
        if (TextUtils.isEmpty(content)) {
            return new ArrayList();
        }
        // Collect the chapter text only when this chapter is the one the listener waits for.
        boolean collectText = this.listener != null && this.listener.getPreloadOffset() == -1 && !TextUtils.isEmpty(this.listener.getPreloadChapterId()) && this.listener.getPreloadChapterId().equals(chapterDetailInfo.getItemId());
        long startTime = SystemClock.elapsedRealtime();
        TextSplitter textSplitter = new TextSplitter();
        ArrayList blocks = new ArrayList();
        // The tracker is told of the chapter before the try, so it records the chapter even when
        // splitting fails.
        client.getTracker().trackChapter(chapterDetailInfo.getItemId());
        int wordCount = 0;
        // Added outside the try, so a chapter whose split throws still returns its title block.
        blocks.add(new TextBlock2(chapterDetailInfo.getTitle(), TextBlock2.TYPE_TITLE));
        try {
            // onParsed fires after a successful split, before any paragraph is cleaned.
            List<String> split = textSplitter.split(content, config);
            if (this.listener != null) {
                this.listener.onParsed();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(chapterDetailInfo.getTitle());
            int paragraphIndex = 0;
            for (String paragraph : split) {
                try {
                    // If decoding throws, the raw paragraph is kept and cleaning goes on.
                    paragraph = Html.fromHtml(paragraph).toString();
                } catch (Throwable throwable) {
                    Logger2.INSTANCE.logError("NovelSdk.DefaultReaderDataProvider", "[parseDataV2] " + throwable.getMessage());
                }
                String trimmed = paragraph.replace("\\n", "").trim();
                String cleaned = trimmed.replaceAll("　", "");
                // Empty paragraphs still become blocks and use up an index.
                blocks.add(new TextBlock2(paragraphIndex, "" + cleaned, TextBlock2.TYPE_PARAGRAPH));
                if (collectText) {
                    sb.append("");
                    sb.append(cleaned);
                }
                // Counts characters of cleaned paragraphs only, without the title.
                wordCount += cleaned.length();
                paragraphIndex++;
            }
            checkWordSum(wordCount, chapterDetailInfo);
        } catch (Exception e) {
            e.printStackTrace();
            String itemId = chapterDetailInfo.getItemId();
            String bookId = config.getBookInfoProvider().getBookData().getBookId();
            NovelLogger.INSTANCE.logWithCode("novel_sdk_parse_chapter_result", 1004, "book:" + bookId + " chapter:" + itemId + " parse error:" + e);
        }
        // The cost is reported after failures too.
        long cost = SystemClock.elapsedRealtime() - startTime;
        JSONObject metric = new JSONObject();
        try {
            metric.put("cost", cost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.instance.sendEventFor(client, "novel_sdk_parse_chapter_cost", new JSONObject(), metric);
        return blocks;
    }

    /**
     * Logs one code per chapter. It logs 1001 for an empty server word number, 1003 when that
     * number is not an integer, and 1002 when it differs from the count by more than 20; otherwise
     * it logs 0. For example, a count of 980 against "1000" differs by 20 and logs 0, while 979
     * logs 1002.
     */
    private void checkWordSum(int wordCount, NovelChapterDetailInfo chapterDetailInfo) {
        String itemId = chapterDetailInfo.getItemId();
        String bookId = config.getBookInfoProvider().getBookData().getBookId();
        String wordNumber = chapterDetailInfo.getNovelData().getWordNumber();
        if (TextUtils.isEmpty(wordNumber)) {
            NovelLogger.INSTANCE.logWithCode("novel_sdk_parse_chapter_result", 1001, "book:" + bookId + " chapter:" + itemId + " service return null chapter word");
            return;
        }
        try {
            if (Math.abs(wordCount - Integer.valueOf(wordNumber).intValue()) > 20) {
                NovelLogger.INSTANCE.logWithCode("novel_sdk_parse_chapter_result", 1002, "word sum is not fit bookid:" + bookId + " chapter:" + itemId);
            } else {
                NovelLogger.INSTANCE.logWithCode("novel_sdk_parse_chapter_result", 0, "parse success");
            }
        } catch (NumberFormatException e) {
            Logger2.INSTANCE.logError("NovelSdk.DefaultReaderDataProvider", "checkWordSum error:" + e);
            NovelLogger.INSTANCE.logWithCode("novel_sdk_parse_chapter_result", 1003, "book:" + bookId + " chapter:" + itemId + " word is not number:" + wordNumber);
        }
    }

    /**
     * getChapterId returns the requested id even when the detail is null, while getTitle reads the
     * title from the stored detail.
     */
    public static class ChapterContent implements ChapterInfo {
        private String chapterId;
        private NovelChapterDetailInfo chapterInfo;

        public ChapterContent(String chapterId, NovelChapterDetailInfo chapterDetailInfo) {
            this.chapterId = chapterId;
            this.chapterInfo = chapterDetailInfo;
        }

        @Override
        public String getChapterId() {
            return this.chapterId;
        }

        @Override
        public String getTitle() {
            return this.chapterInfo.getTitle();
        }

        public NovelChapterDetailInfo getChapterInfo() {
            return this.chapterInfo;
        }
    }
}
