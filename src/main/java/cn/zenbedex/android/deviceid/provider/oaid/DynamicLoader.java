/*
 * Loads a class by name at run time, creates an instance with its no-argument constructor, and
 * reads the three IDs by calling methods on that instance through reflection, passing the Context.
 * If loading or construction fails, targetInstance stays null and every getter returns null. Any
 * failure during the reflective call also yields null.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.Context;

import java.lang.reflect.Method;

import cn.zenbedex.android.collect.vendor.ServiceBinderBase;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;

public class DynamicLoader extends ServiceBinderBase {
    private Object targetInstance;
    private Class targetClass;

    public DynamicLoader(Context context, ConnectListener listener) {
        super(context, listener);
        // Runs before ConnectThread starts, so the target fields are already set when the thread
        // is handed this instance.
        initTarget();
        new ConnectThread(this, listener).start();
    }

    // Loads the target class by name and creates an instance of it
    private void initTarget() {
        try {
            String classPath = StringDecoder.decode("", "", "");
            targetClass = Class.forName(classPath);
            // newInstance needs an accessible no-argument constructor. A missing class or a
            // throwing constructor is caught below and leaves targetInstance null.
            targetInstance = targetClass.newInstance();
        } catch (Exception e) {
            logMessage(StringDecoder.decode("", "", ""));
        }
    }

    @Override
    public String getPrimaryId() {
        if (targetInstance == null) {
            return null;
        }
        try {
            String methodName = StringDecoder.decode("", "", "");
            // The method is looked up again on every call, not cached. getDeclaredMethod finds
            // only a method declared directly on the class with a single Context parameter.
            Method method = targetClass.getDeclaredMethod(methodName, Context.class);
            // A non-String return value throws ClassCastException, and the catch turns that into a
            // null result.
            return (String) method.invoke(targetInstance, context);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public String getSecondaryId() {
        if (targetInstance == null) {
            return null;
        }
        try {
            String methodName = StringDecoder.decode("", "", "");
            Method method = targetClass.getDeclaredMethod(methodName, Context.class);
            return (String) method.invoke(targetInstance, context);
        } catch (Exception e) {
            logMessage(StringDecoder.decode("", "", ""));
        }
        return null;
    }

    @Override
    public String getTertiaryId() {
        if (targetInstance == null) {
            return null;
        }
        try {
            String methodName = StringDecoder.decode("", "", "");
            Method method = targetClass.getDeclaredMethod(methodName, Context.class);
            return (String) method.invoke(targetInstance, context);
        } catch (Exception ignored) {
        }
        return null;
    }
}
