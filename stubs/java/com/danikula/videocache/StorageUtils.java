package com.danikula.videocache;

/**
 * Stand-in for AndroidVideoCache's storage helper: its logger (the bundled logging classes).
 */
public class StorageUtils {
    public static final ng.Logger LOG = ng.LoggerFactory.getLogger("StorageUtils");
}
