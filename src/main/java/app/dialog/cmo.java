package app.dialog;

/**
 * MessageBus under its short names: a() the bus, a register, b isRegistered, c unregister, d post.
 */
public class cmo {

    private static final cmo INSTANCE = new cmo();

    public static cmo a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        MessageBus.getInstance().register(subscriber);
    }

    public boolean b(Object subscriber) {
        return MessageBus.getInstance().isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        MessageBus.getInstance().unregister(subscriber);
    }

    public void d(Object event) {
        MessageBus.getInstance().post(event);
    }
}
