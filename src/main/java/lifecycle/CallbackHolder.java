/*
 * Wraps one ConnectionManager connection as ServiceClient callbacks, holding it in a public final
 * field.
 */
package lifecycle;

import client.ServiceClient;

public final class CallbackHolder implements ServiceClient.Callbacks {

    public final ConnectionManager.Connection delegate;

    public CallbackHolder(ConnectionManager.Connection connection) {
        this.delegate = connection;
    }
}
