package app;

/**
 * app.dialog.SoundPlayer under the app package.
 */
public class SoundPlayer {

    public static app.dialog.SoundPlayer getInstance() {
        return app.dialog.SoundPlayer.getInstance();
    }
}
