package app.dialog;

/**
 * LuckyCat's permissions: none asked.
 */
public class PermissionConfig {
}
