package cn.zenbedex.android.deviceid.provider.oaid;

import android.os.IInterface;

public interface IIdentifierService extends IInterface {

}
