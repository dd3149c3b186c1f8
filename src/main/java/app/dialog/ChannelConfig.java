/*
 * Fixed module names that ModuleLoader expands into implementation class names.
 */
package app.dialog;

public final class ChannelConfig {
    public static final String[] CHANNEL_NAMES = new String[]{
            "novelchannel"
    };
}
