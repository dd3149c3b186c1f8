/*
 * Holds the on/off flag and the interceptor list that WebPageEventDispatcher reads; both are
 * static, so every user shares them, and the flag starts off.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class WebPageInterceptorRegistry {

    public static final WebPageInterceptorRegistry instance = new WebPageInterceptorRegistry();

    private static boolean enabled = false;

    private static List<WebPageInterceptor> listeners = new ArrayList();

    private WebPageInterceptorRegistry() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the live list, so adding to it changes what later dispatches see.
     */
    public final List<WebPageInterceptor> getListeners() {
        return listeners;
    }
}
