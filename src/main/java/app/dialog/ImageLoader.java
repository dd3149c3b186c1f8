package app.dialog;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView with glide; a placeholder shows while it loads or
 * when there is no URL.
 */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * As above, on a ground of the given colour (e.g. "#ffffff") behind the picture.
     */
    public static void load(ImageView view, String url, int placeholder, String backgroundColor) {
        view.setBackgroundColor(Color.parseColor(backgroundColor));
        load(view, url, placeholder);
    }
}
