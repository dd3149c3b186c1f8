package app.dialog;

/**
 * The dislike of a feed ad.
 */
public interface AdDislike {

    interface DislikeListener {
        void onDislike();
    }
}
