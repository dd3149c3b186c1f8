package app.dialog;

/**
 * LuckyCat's red dots: none.
 */
public class RedDotConfig {
}
