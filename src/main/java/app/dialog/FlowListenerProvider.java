/*
 * Registry provider base for flow listeners; subclasses supply one by overriding getFlowListener,
 * so callers must handle null.
 */
package app.dialog;

import com.bytedance.novel.proguard.FlowRegistry;

/**
 * function： 提供 FlowListener，默认为 null
 */
@Keep
public abstract class FlowListenerProvider implements FlowRegistry.Provider {
    public FlowListener getFlowListener() {
        return null;
    }
}
