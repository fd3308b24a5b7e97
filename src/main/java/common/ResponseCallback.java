package common;

/**
 * Receives the raw body of a server reply (see api.ApiRequest), on the main thread.
 */
public interface ResponseCallback {
    void onResponse(String response);
}
