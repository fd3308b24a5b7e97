package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's cache limit by total size.
 */
public class TotalSizeLruDiskUsage {
    public final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }
}
