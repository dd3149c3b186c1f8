package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.PangrowthRedView;
import com.cwei.duodu.stub.RedLoginStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet SDK keeps the host functions that it is first started with, so here a plain
 * application leaves the start to the test, as a host whose functions take the pendant's taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPackageHostFuncTest {

    @Test
    public void thePendantsTapsGoToTheHostsListenerUnlessThePendantHasItsOwn() {
        List<String> hostTaps = new ArrayList<>();
        PangrowthSDK.initEmpower(new PangrowthConfig.Builder().appId("5001").initMicroGame(false).initDpSDK(false)
                .redConfig(new RedConfig.Builder().redPackageFunction(new AbsRedPackageFunc() {
                    @Override
                    public IPangrowthPendantClickListener pendantClickListenerProvider() {
                        return (type, view, fromWrapper, action) -> hostTaps.add(type);
                    }
                }).accountService(new RedLoginStandIn()).build()).build(), RuntimeEnvironment.getApplication());
        PangrowthRedView pendant = new PangrowthRedView(Robolectric.buildActivity(Activity.class).setup().get());
        pendant.load("home");
        View view = pendant.getPendantView().getView();
        view.performClick();
        assertEquals(List.of(IPangrowthDefaultPendantClickListener.KEY_TYPE_ENTRY), hostTaps);

        List<String> ownTaps = new ArrayList<>();
        pendant.setPangrowthPendantDefaultClick((type, tapped, fromWrapper, action) -> ownTaps.add(type));
        pendant.showNotActivatedView();
        view.performClick();
        assertEquals(List.of(IPangrowthDefaultPendantClickListener.KEY_TYPE_LOGIN), ownTaps);
        assertEquals(1, hostTaps.size());
    }
}
