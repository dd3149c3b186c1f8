/*
 * Mutable record tied to one owning ProviderIdReader, holding a value, timestamp and retry count.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

class CallState {

    CallState(final ProviderIdReader owner) {
        this.owner = owner;
    }

    final ProviderIdReader owner;

    String value;

    long timestamp;

    int retryCount;
}
