package support;

/**
 * A handler of the calls a page script makes into the app: its @BridgeMethod methods are what the
 * page may call.
 */
public interface JsHandlerBase {
}
