package app.dialog;

import android.content.Context;

import com.drameria.kan.home.HomeActivity;

/**
 * The state of the app's own video player (1 playing, 2 paused, 3 failed, 0 preparing). Like the
 * content feed's, its play and pause drive the home screen's reading ring.
 */
public class PlaybackTracker {

    private static final PlaybackTracker INSTANCE = new PlaybackTracker();
    private int state;

    public static PlaybackTracker getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void onPlaying(Context context) {
        state = 1;
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).onStatePlaying();
        }
    }

    public void onPause(Context context) {
        state = 2;
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).onStatePause();
        }
    }

    public void onError(Context context) {
        state = 3;
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).onStatePause();
        }
    }
}
