package app.dialog;

/**
 * LuckyCat's sharing: none.
 */
public class ShareConfig {
}
