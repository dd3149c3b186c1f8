package app.dialog;

/**
 * Callbacks registered through RemoteConfig.addListener and removed through removeListener.
 */
public interface BooleanListener {
  /**
   * Called with a boolean result.
   *
   * @param result The boolean result
   */
  void call(boolean result);
}
