/*
 * Declares the app-config request, which sends the site id as "site_id" along with a signature
 * flag. A helper fills in default arguments selected by a bitmask.
 */
package com.bytedance.novel.proguard;

import app.dialog.Keep;

@Keep
public interface AppConfigApi {
    @MethodMarker
    @MethodAlias(value = "/api/novel/open/user/get_app_config/v1/")
    Call<AppConfigResponse> fetchAppConfig(@ParamKey(value = "site_id") String siteId, boolean hasSignature);

    @Keep
    final class AppConfigApiDefaults {
        // bits of mask mark the arguments that take their default values
        public static Call fetchAppConfigWithDefaults(AppConfigApi api, String siteId, boolean hasSignature, int mask, Object handler) {
            // A non-null handler always throws, so callers must pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: req");
            } else {
                // Bit 1 replaces siteId with an empty string and bit 2 forces hasSignature to
                // true. For example, mask 2 with siteId "7" sends ("7", true), and mask 3 applies
                // both defaults.
                return api.fetchAppConfig((mask & 1) != 0 ? "" : siteId, (mask & 2) != 0 ? true : hasSignature);
            }
        }
    }
}
