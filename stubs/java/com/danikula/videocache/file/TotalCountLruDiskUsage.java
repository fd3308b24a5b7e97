package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's cache limit by number of files.
 */
public class TotalCountLruDiskUsage {
    public final int maxCount;

    public TotalCountLruDiskUsage(int maxCount) {
        this.maxCount = maxCount;
    }
}
