package common;

/**
 * app.dialog.MessageBus under the common package.
 */
public class MessageBus {

    public static app.dialog.MessageBus getInstance() {
        return app.dialog.MessageBus.getInstance();
    }
}
