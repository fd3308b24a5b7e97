package testsupport;

import ads.UrlCipher;
import common.AppConstants;

import java.io.File;
import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts a fresh stub server (seeded from stubs/server/data, on a free port) and points the app's
 * addresses at it: the server base and the ad-config setting. Each start stops the previous server,
 * so every test begins from the seed.
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized String start() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, new File("stubs/server/data"));
        AppConstants.setBaseUrl(server.baseUrl());
        UrlCipher.configUrl = server.baseUrl() + "ad_config";
        return server.baseUrl();
    }
}
