/*
 * Holds one eagerly created, stateless instance; the private constructor blocks others.
 */
package app.dialog;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();

    private InstanceHolder() {
    }
}
