package app.dialog;

/**
 * A Pangrowth network request's body.
 */
public abstract class RequestPayload {
}
