package app.dialog;

/**
 * LuckyCat's keys: the defaults.
 */
public class KeyConfig {
}
