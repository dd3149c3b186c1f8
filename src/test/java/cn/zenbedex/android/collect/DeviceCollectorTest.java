package cn.zenbedex.android.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import cn.zenbedex.android.shell.common.D;

import com.cwei.duodu.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * A known maker's id service: the collector binds it, asks it for the three ids (the first and
 * third for the app's package) and holds what it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCollectorTest {

    @Test
    public void aMakersIdServiceGivesTheThreeIds() {
        Application app = RuntimeEnvironment.getApplication();
        Binder maker = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("maker.IdService");
                String packageName = code == 2 ? "" : data.readString();
                reply.writeNoException();
                reply.writeString("id" + code + packageName);
                return true;
            }
        };
        maker.attachInterface(null, "maker.IdService");
        shadowOf(app).setComponentNameAndServiceForBindService(null, maker);
        ShadowBuild.setManufacturer(DeviceTypeId.oxo00ooxo_2.name());

        D.a(app);
        TestUtil.waitFor(() -> DeviceCollector.getInstance().getPrimaryId() != null);
        assertEquals("id1" + app.getPackageName(), DeviceCollector.getInstance().getPrimaryId());
        assertEquals("id2", DeviceCollector.getInstance().getSecondaryId());
        assertEquals("id3" + app.getPackageName(), DeviceCollector.getInstance().getTertiaryId());
    }
}
