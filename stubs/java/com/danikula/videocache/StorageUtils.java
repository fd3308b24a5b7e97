package com.danikula.videocache;

/**
 * Stand-in for AndroidVideoCache's storage helper: its logger (the bundled logging classes; e(String)
 * is warn).
 */
public class StorageUtils {
    public static final ng.b_2 LOG = ng.c_2.c("StorageUtils");
}
