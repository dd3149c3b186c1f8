package com.bytedance.novel.pangolin.commercialize.base.sati.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.novel.proguard.SatiAd;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import app.dialog.NovelPageLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SatiInfoRequestTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer().start();
        TestUtil.restartNovelSdk();
        TestUtil.waitFor(NovelPageLauncher.INSTANCE::isInitialized);
    }

    @After
    public void stop() {
        server.stop();
    }

    private SatiRspInfo request(String bookId) {
        List<SatiRspInfo> answers = new ArrayList<>();
        new SatiInfoRequest().asyncRun(new SatiAdReqParams("token", 1, 2, 0, Arrays.asList(30, 40), 8, -1, 3,
                bookId, bookId + "001", 420, 0)).subscribe(answers::add, Throwable::printStackTrace);
        TestUtil.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void theChaptersBidAdsComeFromTheServerTaggedWithTheChapter() {
        SatiRspInfo info = request("7001");
        assertEquals(0, info.getCode());
        assertTrue(info.getNeedAd());
        assertEquals(1, info.getXsStrategyIndex());
        assertEquals(2, info.getAdList().size());
        SatiAd second = info.getAdList().get(1);
        assertEquals("7001001", second.getChapter());
        assertEquals("sati-ad-7001-2", second.getAdm());
        assertEquals(2, second.getAdPos());

        // A book without ads gets none, and no strategy.
        SatiRspInfo none = request("7002");
        assertEquals(0, none.getCode());
        assertFalse(none.getNeedAd());
        assertEquals(-1, none.getXsStrategyIndex());
        assertTrue(none.getAdList().isEmpty());
    }
}
