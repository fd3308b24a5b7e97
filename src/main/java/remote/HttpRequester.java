package remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.AppConstants;

/**
 * Blocking HTTP call to the server (the base address of common.AppConstants plus a path); callers
 * run it on their own thread and get the answer on that thread.
 */
public class HttpRequester {
    public interface ResponseListener {
        void onResponse(int status, String response);

        void onError(int status, String response);
    }

    /** Where the promo lists' icon files are served. */
    public static String imagesUrl() {
        return AppConstants.baseUrl + "images/";
    }

    /**
     * params is a query ("a=1&b=2", may be empty) added to the address of a GET; every caller passes
     * post false. A 2xx status gives onResponse, anything else (status -1 when no answer came) onError.
     */
    public static void request(String params, String path, boolean post, ResponseListener listener) {
        String address = AppConstants.baseUrl + path;
        if (params != null && !params.isEmpty()) {
            address += "?" + params;
        }
        int status = -1;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            listener.onError(status, String.valueOf(e.getMessage()));
            return;
        }
        if (status >= 200 && status < 300) {
            listener.onResponse(status, body);
        } else {
            listener.onError(status, body);
        }
    }

    /** The whole stream as UTF-8 text; closes it. */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
