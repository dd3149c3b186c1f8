/*
 * Wraps the MdidSdkHelper SDK to obtain the OAID. getDeviceIds starts the SDK with this object as
 * its listener, logs how long the call took, and maps the return code onto
 * GlobalConfig.setSupportOaid. The SDK later calls OnSupport, which reads the OAID from the
 * supplier and passes it to the OaidListener given at construction.
 */
package com.melneza.baseutils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.dialog.Logger3;

public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "MiitHelper";

    private OaidListener listener;

    public interface OaidListener {
        void onOaidGot(String oaid);
    }

    public MiitHelper(OaidListener listener) {
        this.listener = listener;
    }

    public int getDeviceIds(Context context) {
        // 返回值即错误码
        long startTime = System.currentTimeMillis();
        int code = initSdk(context);

        long endTime = System.currentTimeMillis();
        long offset = endTime - startTime;
        Logger3.log(TAG, "return value: " + code + "   offset=" + offset);
        // Only 1008614 marks OAID as supported. The 0 returned by initSdk on an exception, and any
        // code not listed, leave the flag unchanged.
        if (code == 1008612) {
            GlobalConfig.setSupportOaid(false);
            Logger3.log(TAG, "不支持的设备 npres=" + code);
        } else if (code == 1008613) {
            GlobalConfig.setSupportOaid(false);
            Logger3.log(TAG, "加载配置文件出错 npres=" + code);
        } else if (code == 1008611) {
            GlobalConfig.setSupportOaid(false);
            Logger3.log(TAG, "不支持的设备厂商 npres=" + code);
        } else if (code == 1008614) {
            GlobalConfig.setSupportOaid(true);
            Logger3.log(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程 npres=" + code);
        } else if (code == 1008615) {
            GlobalConfig.setSupportOaid(false);
            Logger3.log(TAG, "反射调用出错 npres=" + code);
        }

        return code;
    }

    private int initSdk(Context context) {
        try {
            // Registers this object, so the OAID arrives through OnSupport rather than through the
            // return value. Any exception is reported as 0.
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            Log.d(TAG, "CallFromReflect e: " + e);
            return 0;
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // The isSupport argument is not consulted. Whatever getOAID returns, including null, goes
        // to the listener, and an exception is only logged.
        if (supplier == null) {
            return;
        }

        try {
            String oaid = supplier.getOAID();
            if (listener != null) {
                listener.onOaidGot(oaid);
            }
        } catch (Exception e) {
            Log.d(TAG, "OnSupport e: " + e);
        }
    }
}
