package com.bytedance.novel.pangolin.novelenterence.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.novel.channel.NovelWebActivity;
import com.bytedance.novel.pangolin.R;
import com.cwei.duodu.TestUtil;
import com.cwei.duodu.server.StandInServer;

import app.dialog.NovelPageLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntranceViewTest {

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

    @Test
    public void aTapOnAnEntranceOpensTheNovelChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBallView ball = new FloatBallView(activity, null);
        ball.findViewById(R.id.iv_click).performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelWebActivity.class.getName(), channel.getComponent().getClassName());
        assertTrue(channel.getStringExtra("WEB_URL").contains("offline-channel.html"));

        // The "more" row of the flow card opens it too.
        FlowCardV2View card = new FlowCardV2View(activity, null);
        card.findViewById(R.id.ll_more).performClick();
        assertEquals(NovelWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
