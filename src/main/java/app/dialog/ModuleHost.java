/*
 * Memberless type that ModuleLoader.createModules hands to each module it creates.
 */
package app.dialog;

public interface ModuleHost {
}
