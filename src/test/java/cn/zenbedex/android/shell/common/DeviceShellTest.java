package cn.zenbedex.android.shell.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.FMJsExport;

import com.cwei.duodu.TestUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device-id shell that the application starts: the collector's record (for this unknown
 * maker, its unsupported record) is what D.b and FMAgent.onEvent give; a web page's init runs the
 * shell again and the host's callback gets the record, though the native library is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShellTest {

    @Test
    public void theAppsStartCollectsTheIdsAndTheCallbackGetsThem() {
        Context app = RuntimeEnvironment.getApplication();
        TestUtil.waitFor(() -> FMAgent.mLastInitTime != 0);
        assertNotNull(D.oid);
        assertEquals(D.oid, D.b());
        assertEquals(D.oid.toString(), FMAgent.onEvent(app));

        List<String> events = new ArrayList<>();
        FMAgent.mfmCallBack = events::add;
        new FMJsExport(app).init("duodu");
        TestUtil.waitFor(() -> !events.isEmpty());
        assertEquals(D.oid.toString(), events.get(0));
        assertEquals(events.get(0), new FMJsExport(app).onEvent());
    }
}
