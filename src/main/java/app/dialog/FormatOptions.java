package app.dialog;

import android.text.Html;

/**
 * How TextFormatter reads HTML: Html's flags.
 */
public class FormatOptions {
    public int flags = Html.FROM_HTML_MODE_LEGACY;
}
