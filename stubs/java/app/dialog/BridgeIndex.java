// Stand-in for the JS bridge SDK's generated-index type: which class holds each bridge method.
package app.dialog;

import java.util.Map;

public interface BridgeIndex {
    /** Puts the methods of every class the index has filled so far, with the class of methodName. */
    void getSubscriberInfoMap(Map<Class<?>, BridgeInfo> map, String methodName);

    void getSubscriberClassMap(Map<String, Class<?>> map);
}
