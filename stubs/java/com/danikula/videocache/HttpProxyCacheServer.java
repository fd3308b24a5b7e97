package com.danikula.videocache;

/**
 * Stand-in for AndroidVideoCache's caching proxy (the library is not served here). Plain: it keeps
 * its config; nothing in the app asks it for a proxied address.
 */
public class HttpProxyCacheServer {
    public final Config config;

    public HttpProxyCacheServer(Config config) {
        this.config = config;
    }
}
