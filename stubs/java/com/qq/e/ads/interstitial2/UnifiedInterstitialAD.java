package com.qq.e.ads.interstitial2;

/**
 * Stand-in for the GDT (Tencent) ad SDK's interstitial ad: the union ads only carry it as a type.
 */
public class UnifiedInterstitialAD {
}
