package client;

/**
 * A service client whose connection callbacks are wrapped by lifecycle.CallbackHolder.
 */
public final class ServiceClient {
    public interface Callbacks {
    }
}
