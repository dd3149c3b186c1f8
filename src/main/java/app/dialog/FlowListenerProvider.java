package app.dialog;

/**
 * function： 提供 FlowListener，默认为 null
 */
@Keep
public abstract class FlowListenerProvider {
    public FlowListener getFlowListener() {
        return null;
    }
}
