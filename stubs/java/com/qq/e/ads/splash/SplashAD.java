package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT (Tencent) ad SDK's splash ad: the union ads only carry it as a type.
 */
public class SplashAD {
}
