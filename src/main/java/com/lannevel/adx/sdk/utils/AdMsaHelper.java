package com.lannevel.adx.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device-identifier (MSA) SDK for the OAID and hands it to the updater when it comes.
 */
public class AdMsaHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater updater;

    public AdMsaHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public int getDeviceIds(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier supplier) {
        if (supplier != null && updater != null) {
            updater.OnIdsAvalid(supplier.getOAID());
        }
    }
}
