package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import common.AppConstants;
import common.ResponseCallback;

import remote.HttpRequester;

/**
 * The app's one call to its server: POSTs a JSON body to an address from common.AppConstants and
 * hands the reply text to the callback on the main thread.
 */
public class ApiRequest {

    /**
     * Sends params as a JSON POST body on a background thread. The callback gets the reply body
     * (also for an HTTP error status); when no reply arrives it gets the error's text, which is not
     * JSON, so the callers' JSON parsing takes their error branch.
     */
    public static void request(Context context, final String url, final JSONObject params, final ResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String body = params == null ? "{}" : params.toString();
        Log.d(AppConstants.logTag, url + " " + body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = post(url, body);
                } catch (Exception e) {
                    reply = "error: " + e;
                }
                final String response = reply;
                Log.d(AppConstants.logTag, url + " -> " + response);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                }
            }
        }, "ApiRequest").start();
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "error: HTTP " + status;
            }
            return HttpRequester.read(in);
        } finally {
            connection.disconnect();
        }
    }
}
