package app.dialog;

/**
 * LuckyCat's auth (sign-in with other apps): none.
 */
public class AuthConfig {
}
