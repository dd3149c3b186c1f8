package app.dialog;

/**
 * SimpleImmersible of the fragments that also forward create, resume and pause.
 */
public interface Immersible extends SimpleImmersible {
}
