// Stand-in for the JS bridge SDK's BridgeLifecycle: a bridge object that hears its host's lifecycle.
package app.dialog;

public interface BridgeLifecycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAny();
}
