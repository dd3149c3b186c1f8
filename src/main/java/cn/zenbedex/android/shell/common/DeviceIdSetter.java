/*
 * Callback that stores the JSON form of each delivered record in D.oid, replacing any earlier
 * value.
 */
package cn.zenbedex.android.shell.common;

import cn.zenbedex.android.collect.ResultCallback;
import cn.zenbedex.android.collect.TrackRecord;

final class DeviceIdSetter implements ResultCallback{

	@Override
	public void onResult(TrackRecord record) {

		D.oid = record.toJson();

	}

}
