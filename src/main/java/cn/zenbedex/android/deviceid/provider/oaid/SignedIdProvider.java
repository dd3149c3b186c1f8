/*
 * Connects to a remote identifier service and keeps the resulting interface in a static field,
 * then notifies the listener. Each getter passes its own query id through getIdFromService, which
 * calls computeSignedId only once that field is set. computeSignedId caches the package name and a
 * hex digest of the app's first signing certificate in static fields. It then asks the service for
 * the id using package, digest and query id. Because all of this state is static, every instance
 * shares one service and one cache.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;

import cn.zenbedex.android.collect.vendor.AbstractServiceBinder;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;

public class SignedIdProvider extends AbstractServiceBinder {

    public SignedIdProvider(Context context, ConnectListener listener) {
        super(context, listener);
    }

    /**
     * Returns null both for an empty service answer and when any step throws, after logging the
     * exception.
     */
    static String computeSignedId(Context context, String queryId) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            // The digest is computed once and reused. If the package has no signatures, it stays
            // null and the query is sent with a null digest.
            if (TextUtils.isEmpty(signatureDigest)) {
                Signature[] signs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signs != null && signs.length > 0) {
                    MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("", "", ""));
                    byte[] digested = digest.digest(signs[0].toByteArray());
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digested) {
                        // ORing with 0x100 forces three hex digits and substring(1,3) keeps the
                        // last two, which keeps leading zeros. For example, byte 0x0A gives 0x10A,
                        // "10a", then "0a".
                        sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                    }
                    signatureDigest = sb.toString();
                }
            }
            // The stored service is cast here. If it is not an IdServiceProxy, the
            // ClassCastException is caught and null is returned.
            String id = ((IdServiceProxy) service).queryIds(packageName, signatureDigest, queryId);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""), e);
        }
        return null;
    }

    private static IIdentifierService service;
    /**
     * computeSignedId replaces this with the app's own package name whenever it is empty.
     */
    private static String packageName = StringDecoder.decode("", "", "");
    private static String signatureDigest = null;

    @Override
    public void onServiceBound(ComponentName name, IBinder binder) {
        // Static assignment: later instances reuse this interface even before their own binding
        // completes.
        service = BinderStub.asInterface(binder);
        listener.onConnected(this);
    }

    @Override
    public String getPrimaryId() {
        return getIdFromService(context, StringDecoder.decode("", "", ""));
    }

    @Override
    public String getSecondaryId() {
        return getIdFromService(context, StringDecoder.decode("", "", ""));
    }

    @Override
    public String getTertiaryId() {
        return getIdFromService(context, StringDecoder.decode("", "", ""));
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", "")));
        intent.setAction(StringDecoder.decode("", "", ""));
        return intent;
    }

    String getIdFromService(Context context, String queryId) {
        String id = null;
        // Before any binding, the caches are left untouched and null is returned.
        if (service != null) {
            id = computeSignedId(context, queryId);
        }
        return id;
    }
}
