/*
 * Reads three device ids from a vendor IdService reached through a bound service. Construction
 * binds with the Intent from createIntent, which names a fixed component and action and carries
 * this app's package name. When the connection arrives, onServiceBound turns the IBinder into an
 * IdService and calls onConnected. Each id getter returns null until then, and it also returns
 * null, after logging a message, when the remote call throws. startIdService is a separate static
 * helper that starts the vendor service for a given package name.
 */
package cn.zenbedex.android.collect.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.dialog.IdService;
import app.dialog.IdServiceStub;

import cn.zenbedex.android.shell.helper.StringDecoder;

public class IdServiceConnector extends AbstractServiceBinder {
	private static String logTag = StringDecoder.decode("", "", "");
	
	private IdService provider = null;

	public IdServiceConnector(Context context, ConnectListener listener) {
		super(context, listener);
	}
	
	/**
	 * 启动供应商的服务
	 */
	public static void startIdService(Context context, String packageName) {
		Intent i = new Intent();
		i.setClassName(StringDecoder.decode("", "", ""), 
				StringDecoder.decode("", "", ""));
		i.setAction(StringDecoder.decode("", "", ""));
		i.putExtra(StringDecoder.decode("", "", ""), packageName);
		try {
			i.putExtra(StringDecoder.decode("", "", ""), true);
			// startService returns null when no matching service is found, and that case is only
			// logged; errors thrown from startService are caught and logged as well.
			ComponentName c = context.startService(i);
			if (c == null) {
				Log.d(logTag, StringDecoder.decode("", "", ""));
			}
		} catch (Throwable ex) {
			Log.e(logTag, StringDecoder.decode("", "", ""), ex);
		}
	}

	@Override
	protected void onServiceBound(ComponentName name, IBinder service) {
		
		// provider is assigned before onConnected, so a listener can read ids straight away from
		// inside the callback.
		this.provider = IdServiceStub.asIdService(service);
		this.listener.onConnected(this);
	}



	@Override
	public String getPrimaryId() {
		if (this.provider == null)
			return null;
		try {
			return this.provider.getPrimaryId();
		} catch (Exception e) {
			this.logMessage(StringDecoder.decode("", "", ""));
		}
		return null;
	}

	@Override
	public String getSecondaryId() {
		if (this.provider == null)
			return null;

		try {
			return this.provider.getSecondaryId();
		} catch (Exception e) {
			this.logMessage(StringDecoder.decode("", "", ""));
		}
		return null;
	}
	
	@Override
	public String getTertiaryId() {
		if (this.provider == null)
			return null;

		try {
			return this.provider.getTertiaryId();
		} catch (Exception e) {
			this.logMessage(StringDecoder.decode("", "", ""));
		}
		return null;
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent();
		intent.setClassName(StringDecoder.decode("", "", ""), 
				StringDecoder.decode("", "", ""));
		intent.setAction(StringDecoder.decode("", "", ""));
		intent.putExtra(StringDecoder.decode("", "", ""), resolvePackageName());
		return intent;
	}

}
