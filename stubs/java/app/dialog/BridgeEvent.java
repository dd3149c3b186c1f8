// Stand-in for the JS bridge SDK's BridgeEvent: the call a bridge method receives, to answer it.
package app.dialog;

public interface BridgeEvent extends BridgeCallbackContext {
}
