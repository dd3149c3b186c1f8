package app.dialog;

/**
 * LuckyCat's network: LuckyCat's own.
 */
public class NetworkConfig {
}
