package com.bytedance.novel.proguard;

/**
 * app.dialog.Logger3 under the name ServiceLogger; ServiceProvider only takes it as a parameter.
 */
public class ServiceLogger {
}
