package com.bytedance.novel.pangolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bytedance.novel.proguard.NovelReaderCustomView;
import com.bytedance.novel.proguard.PangolinExtraView;
import com.bytedance.novel.reader.view.NovelReaderView;
import com.bytedance.novel.view.NovelReaderActivity;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PangolinBusinessTest {

    @Test
    public void aBookWithTheBannerOnShowsItUnderTheReadersPages() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            TestUtil.restartNovelSdk();
            server.novel().add("ad_config", JsonParser.parseString(
                    "{\"strategy\": 0, \"banner_ad\": {\"enable_ad\": true, \"hold_on_time\": 30}}"));
            NovelReaderActivity activity = Robolectric.buildActivity(NovelReaderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NovelReaderActivity.class)
                            .putExtra("NOVEL_ID", "7001").putExtra("CHAPTER_ID", "7001001")).setup().get();
            TestUtil.idleFor(2000);
            NovelReaderView view = activity.findViewById(R.id.novel_reader_container);
            // The app's business (PangolinBusiness) gives the reader its banner view.
            NovelReaderCustomView banner = view.getReaderCustomView();
            assertTrue(banner instanceof PangolinExtraView);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.novel_custom_container).getVisibility());
            TestUtil.waitFor(() -> banner.getChildCount() == 1);
        } finally {
            server.stop();
        }
    }
}
