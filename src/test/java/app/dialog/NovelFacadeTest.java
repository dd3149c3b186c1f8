package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.novel.data.NovelRecommendData;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.data.source.DataResponse;
import com.bytedance.novel.data.source.NovelDataSource;
import com.bytedance.novel.data.source.NovelRequest;
import com.bytedance.novel.data.source.RequestType;
import com.bytedance.novel.proguard.ChannelInitializer;
import com.bytedance.novel.proguard.NovelConfig;
import com.cwei.duodu.TestUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelFacadeTest extends TestUtil.NovelSdkTest {

    @Test
    public void theAppStartsTheSdkWithItsOwnDockerAndTheSitesConfig() {
        assertTrue(NovelDocker.getInstance() instanceof PangolinDocker);
        assertNotNull(NovelDataSource.INSTANCE.getDefaultSource());
        // Half a second after the start, the site's ad config comes from the server.
        NovelConfig config = NovelDocker.getInstance().getHostConfig();
        TestUtil.waitFor(() -> "9106".equals(config.getBannerAdCodeId()));
        assertEquals("9101", config.getPreAdCodeId());
        assertEquals("1001", config.getHostAid());
    }

    @Test
    public void theAbTestTurnsOnTheWebPreload() {
        List<Boolean> flags = new ArrayList<>();
        NovelDockerHost.currentInstance().getDialogProvider().requestFlag(enabled -> {
            flags.add(enabled);
            return Unit.INSTANCE;
        });
        TestUtil.waitFor(() -> !flags.isEmpty());
        assertEquals(true, flags.get(0));
        assertEquals("70011,70012", ChannelInitializer.INSTANCE.getAbVids());
    }

    @Test
    public void theDefaultSourceAnswersBookInfoAndRecommendationsFromTheServer() {
        List<DataResponse> answers = new ArrayList<>();
        NovelDataSource.INSTANCE.getDefaultSource().request(
                new NovelRequest("7001", RequestType.NOVEL_INFO, 1, new ArrayList<>()), answers::add);
        NovelDataSource.INSTANCE.getDefaultSource().request(
                new NovelRequest("", RequestType.NOVEL_RECOMMEND, 1, new ArrayList<>()), answers::add);
        TestUtil.waitFor(() -> answers.size() == 2);
        for (DataResponse answer : answers) {
            Object item = answer.getData().get(0);
            assertEquals("山居小记", item instanceof NovelInfo ? ((NovelInfo) item).getBookName()
                    : ((NovelRecommendData) item).getBookName());
        }
    }
}
