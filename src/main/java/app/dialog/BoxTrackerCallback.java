package app.dialog;

/**
 * The stat tracker's upload: BoxTracker hands each batch of events, as JSON, to the app's
 * callback, which sends it to the stat server.
 */
public interface BoxTrackerCallback {

    void request(String data);
}
