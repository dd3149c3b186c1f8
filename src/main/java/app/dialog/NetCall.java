package app.dialog;

/**
 * A Pangrowth network request of a T response.
 */
public interface NetCall<T> {
}
