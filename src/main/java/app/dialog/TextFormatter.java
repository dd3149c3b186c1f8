package app.dialog;

import android.text.Html;

/**
 * Turns the server's tip texts, which carry simple HTML such as font colours, into styled text.
 */
public class TextFormatter {

    public static CharSequence format(String text, FormatOptions options) {
        return text == null ? "" : Html.fromHtml(text, options.flags);
    }
}
