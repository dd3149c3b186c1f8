package com.lannevel.adx.sdk;

/**
 * The host's listener of an ad's app download, handed on with the ad.
 */
public interface LiquidAdDownloadListener {
}
