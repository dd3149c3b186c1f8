package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cwei.duodu.TestUtil;
import com.lannevel.box.message.MessageEvent;
import com.lannevel.box.message.PersonRefreshMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<>();
        boolean onMainThread;

        @OnBusEvent(threadMode = ThreadMode.MAIN)
        public void onMessage(MessageEvent event) {
            received.add(event);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @cmx(a = ThreadMode.POSTING)
        public void onRefresh(PersonRefreshMessageEvent event) {
            received.add(event);
        }

        @common.EventHandler(threadMode = ThreadMode.POSTING)
        public void onAnything(Object event) {
            received.add("any");
        }

        public void notAnnotated(MessageEvent event) {
            received.add("wrong");
        }
    }

    @Test
    public void annotatedSubscribersGetTheEventsOfTheirType() throws Exception {
        Subscriber subscriber = new Subscriber();
        cmo.a().a(subscriber);
        assertTrue(cmo.a().b(subscriber));

        MessageEvent event = new MessageEvent(MessageEvent.CHANGE_TAB_CODE, "key_task_page");
        EventBus.getDefault().post(event);
        assertEquals(2, subscriber.received.size());
        assertTrue(subscriber.received.contains(event));
        assertTrue(subscriber.received.contains("any"));

        // A MAIN subscriber gets a background post on the main thread.
        subscriber.received.clear();
        Thread poster = new Thread(() -> common.MessageBus.getInstance().post(new MessageEvent(17)));
        poster.start();
        poster.join();
        TestUtil.waitFor(() -> subscriber.received.size() == 2);
        assertTrue(subscriber.onMainThread);

        subscriber.received.clear();
        MessageBus.getInstance().post(new PersonRefreshMessageEvent(1, 2));
        assertEquals(2, subscriber.received.size());

        cmo.a().c(subscriber);
        assertFalse(cmo.a().b(subscriber));
        subscriber.received.clear();
        cmo.a().d(new MessageEvent(3));
        assertEquals(0, subscriber.received.size());
    }
}
