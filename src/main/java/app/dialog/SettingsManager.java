package app.dialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out settings interfaces (NovelChannelSettings, NovelAudioSettings, ...). Each getter of a
 * settings interface answers its section as the config class built by its no-arg constructor, which
 * holds the section's defaults; no remote settings source is wired in this app.
 */
public final class SettingsManager {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private SettingsManager() {
    }

    /**
     * One instance per interface. Throws IllegalArgumentException for a class that is not an
     * interface; ReaderSettings catches failures and falls back to defaults.
     */
    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> settingsClass) {
        Object existing = INSTANCES.get(settingsClass);
        if (existing == null) {
            existing = Proxy.newProxyInstance(settingsClass.getClassLoader(),
                new Class<?>[] {settingsClass}, new SectionHandler());
            Object raced = ((ConcurrentHashMap<Class<?>, Object>) INSTANCES).putIfAbsent(settingsClass, existing);
            if (raced != null) {
                existing = raced;
            }
        }
        return (T) existing;
    }

    private static final class SectionHandler implements InvocationHandler {
        private final Map<Method, Object> sections = new ConcurrentHashMap<>();

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                return "SettingsManager$" + proxy.getClass().getInterfaces()[0].getSimpleName();
            }
            Object section = sections.get(method);
            if (section == null) {
                section = method.getReturnType().getDeclaredConstructor().newInstance();
                sections.put(method, section);
            }
            return section;
        }
    }
}
