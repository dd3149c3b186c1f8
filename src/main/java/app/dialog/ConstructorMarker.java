package app.dialog;

/**
 * The Kotlin runtime's synthetic-constructor marker (always passed null), under the code's name.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
