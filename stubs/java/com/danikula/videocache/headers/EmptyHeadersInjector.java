package com.danikula.videocache.headers;

/**
 * Stand-in for AndroidVideoCache's request-header injector that adds none.
 */
public class EmptyHeadersInjector {
}
