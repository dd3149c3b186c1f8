package app.dialog;

/**
 * A Pangrowth network request's multipart part.
 */
public abstract class RequestPart {
}
