/*
 * Receives a binder's result: onConnected after binding, onError on failure.
 */
package cn.zenbedex.android.collect.vendor;

public interface ConnectListener {
	
	void onConnected(DeviceIdSource connector);
	
	void onError(DeviceIdSource connector);

}
