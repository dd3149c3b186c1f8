package com.bytedance.novel.proguard;

import app.dialog.Keep;

/**
 * An entry of the docker's registry, looked up by id.
 */
@Keep
public interface RegistryEntry {
}
