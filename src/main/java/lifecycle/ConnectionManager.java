package lifecycle;

/**
 * Owner of the connections that lifecycle.CallbackHolder wraps.
 */
public final class ConnectionManager {
    public interface Connection {
    }
}
