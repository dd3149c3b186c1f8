package app.dialog;

/**
 * What TTNet's hooks get about a request; the app reads none of it.
 */
public class RequestMeta {
}
