package app.dialog;

import static org.junit.Assert.assertEquals;

import com.bytedance.novel.base.StayTimeRecorderDisk;
import com.bytedance.novel.data.storage.v2.DiskStorage;
import com.cwei.duodu.TestUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The days' reading time that the reader adds (a process of its own, as the recorder keeps its
 * state for the process).
 */
@RunWith(RobolectricTestRunner.class)
public class StayTimeRecorderTest {

    @Test
    public void timeReadBeforeTheStoredDaysAreLoadedKeepsThem() {
        StayTimeRecorderDisk stored = new StayTimeRecorderDisk();
        stored.setRecorder(new HashMap<>());
        stored.getRecorder().put(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000)), 600);
        DiskStorage.getInstance().put("stay_time_record", stored);

        StayTimeRecorder.Companion.getInstance().addStayTime(5000);
        TestUtil.waitFor(() -> StayTimeRecorder.Companion.getInstance().getRecentStayTimes(2).equals(List.of(600, 5)));
    }
}
