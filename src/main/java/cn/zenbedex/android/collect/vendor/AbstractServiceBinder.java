/*
 * Binds a service as soon as the object is built and reports the outcome to a ConnectListener. The
 * constructor calls bind(), which asks the subclass for an Intent, wraps this binder in a
 * ServiceConnectionAdapter and calls bindService with auto-create. When bindService returns false,
 * a message is logged and onError is sent at once. A successful connection later reaches
 * onServiceBound through the adapter, where the subclass builds its service interface. close()
 * unbinds with the stored connection.
 */
package cn.zenbedex.android.collect.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.zenbedex.android.shell.helper.StringDecoder;

/**
 * 抽象的{@link android.app.Service}的绑定者，基础类，生命周期的控制在此类中。
 */
public abstract class AbstractServiceBinder extends ServiceBinderBase {

	private final static String logTag  = StringDecoder.decode("", "", "");
	
	/**
	 * 当前绑定者绑定的服务Service的标准Connection类，调用
	 * {@link android.content.Context#bindService(android.content.Intent, ServiceConnection, int)}
	 * 是需要传入该类。
	 */
	private ServiceConnection connection;

	/**
	 * 创建一个绑定的抽象类，构造时即通过{@code bind()}来绑定服务。
	 * @see #bind()
	 * @param context
	 * @param listener
	 */
	public AbstractServiceBinder(Context context, ConnectListener listener) {
		super(context, listener);
		// Because bind() runs inside this constructor, a subclass's createIntent runs before that
		// subclass's own field initializers and constructor body, so it may use only context and
		// base-class state.
		bind();
	}

	@Override  
    public void close() {
		super.close();
        // unbindService needs the same connection object that was passed to bindService, which is
        // why bind() keeps it in a field.
        if (connection != null && this.context != null) {  
            this.context.unbindService(connection);
        }  
    }  
	
	/*
	 * 服务连接成功时调用，由子类根据IBinder创建服务接口。
	 * @see #bind()
	 */
	protected abstract void onServiceBound(ComponentName name, IBinder service);
	
	/**
	 * 创建一个Intent，Intent中包括需要绑定的Service的ComponentName，
	 * 及其相关配置。每个实现类均可以实现自己的Intent
	 */
	protected abstract Intent createIntent();
	
	/**
	 * 绑定失败时通知监听者
	 */
	private void notifyFailure() {
		listener.onError(this);
	}
	
	/**
	 * 创建{@link ServiceConnection}的实例，该“实例”是被
	 * {@link ServiceConnectionAdapter}采用适配器模式封装过一次的对象。
	 * 
	 * 这么做的目的是为了适配异常出现时的反馈。
	 * @see ServiceConnectionAdapter
	 */
	protected ServiceConnection createConnection() {
		return new ServiceConnectionAdapter(this);
	}
	
	/**
	 * 诱发{@link android.content.Context#bindService(Intent, ServiceConnection, int)}，
	 * 去绑定一个Service。在绑定前，{@code createIntent()}会先被调用，用来创建一个Intent。
	 * 与此Intent相匹配的ComponentName会被寻找并尝试绑定。
	 */
	protected void bind() {
		Intent intent = createIntent();
		connection = createConnection();
		
		boolean success = context.bindService(intent, connection,Context.BIND_AUTO_CREATE);
		// A false result means no connection callback will come, so failure is reported here
		// instead, while the constructor is still running.
		if (!success) {
			logMessage(StringDecoder.decode("", "", "")+this.getClass().getSimpleName());
			Log.d(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
			notifyFailure();
		}
	}
}
