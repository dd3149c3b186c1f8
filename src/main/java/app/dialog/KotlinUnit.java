package app.dialog;

/**
 * The Kotlin runtime's Unit, under the name the decompiled code uses.
 */
public final class KotlinUnit {

    public static final KotlinUnit INSTANCE = new KotlinUnit();

    private KotlinUnit() {
    }
}
