/*
 * NovelDocker that also owns a UiProvider for dialogs and toasts. attachContext builds that
 * provider after the base services, so createDialogProvider can already use getContext.
 * currentInstance, on the Companion or as a static call, returns the installed docker only when it
 * is a NovelDockerHost and null otherwise. Companion and COMPANION refer to the same object.
 */
package app.dialog;

import android.content.Context;

@Keep
public abstract class NovelDockerHost extends NovelDocker {
    public static final Companion Companion = new Companion(null);
    public static final Companion COMPANION = Companion;
    private UiProvider dialogProvider;

    public final UiProvider getDialogProvider() {
        return this.dialogProvider;
    }

    @Override
    public void attachContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "app");
        super.attachContext(context);
        // Stays null until attachContext runs.
        this.dialogProvider = createDialogProvider();
    }

    /**
     * The host config is built once, when the docker is attached; there is nothing to refresh.
     */
    public void refreshConfig() {
    }

    public UiProvider createDialogProvider() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return new DialogToastProvider(context);
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NovelDockerHost currentInstance() {
            NovelDocker instance = NovelDocker.getInstance();
            // DefaultDocker extends NovelDocker but not NovelDockerHost, so while the default is
            // installed this returns null.
            if (!(instance instanceof NovelDockerHost)) {
                instance = null;
            }
            return (NovelDockerHost) instance;
        }
    }

    public static NovelDockerHost currentInstance() {
        return Companion.currentInstance();
    }
}
