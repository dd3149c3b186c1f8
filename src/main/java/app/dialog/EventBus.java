package app.dialog;

/**
 * MessageBus under the name EventBus.getDefault().
 */
public class EventBus {

    public static MessageBus getDefault() {
        return MessageBus.getInstance();
    }
}
