package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the OAID SDK's result listener.
 */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
