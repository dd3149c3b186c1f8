package app.dialog;

/**
 * A named notification for the web pages, posted on the novel runtime; value is usually JSON text.
 */
@Keep
public final class JsNotification {

    private final String name;
    private final String value;

    public JsNotification(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
