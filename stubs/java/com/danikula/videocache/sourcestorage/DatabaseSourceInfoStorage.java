package com.danikula.videocache.sourcestorage;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache's record of the cached sources.
 */
public class DatabaseSourceInfoStorage {
    public DatabaseSourceInfoStorage(Context context) {
    }
}
