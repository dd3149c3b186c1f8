/*
 * Marker interface that declares no methods to implement.
 */
package app.dialog;

@Keep
public interface ReaderFeature {
}
