/*
 * Forwards a new connection to its owner's onServiceBound and turns any Throwable thrown there
 * into onError, which is skipped when the listener is null; disconnects are ignored, so the
 * owner's state stays unchanged.
 */
package cn.zenbedex.android.collect.vendor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 包装服务连接：绑定回调中出现异常时，通知监听者出错。
 */
class ServiceConnectionAdapter implements ServiceConnection {

	final AbstractServiceBinder owner;

	ServiceConnectionAdapter(AbstractServiceBinder binder) {
		this.owner = binder;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			this.owner.onServiceBound(name, service);
		} catch (Throwable ex) {
			if (this.owner.listener != null) {
				this.owner.listener.onError(owner);
			}
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {}
}
