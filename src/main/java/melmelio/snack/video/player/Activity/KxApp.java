/*
 * Application class that prepares shared services before any activity runs: attachBaseContext
 * installs MultiDex, and onCreate sets up PermissionUtil with this context, then the Fresco image
 * pipeline and the download library. buildVideoCache builds an HTTP proxy cache server for
 * streamed video and picks its cache folder in order of preference: the app's folder on mounted
 * external storage, then the internal cache dir, then a fixed path under /data/data.
 */
package melmelio.snack.video.player.Activity;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import androidx.multidex.MultiDex;

import downloader.PRDownloader;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;
import com.danikula.videocache.file.TotalCountLruDiskUsage;
import com.danikula.videocache.headers.EmptyHeadersInjector;
import com.facebook.drawee.backends.pipeline.Fresco;

import ng.Logger;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.danikula.videocache.file.TotalSizeLruDiskUsage;

import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import util.PermissionUtil;

public class KxApp extends Application {

    static {
        new KxApp();
    }

    public HttpProxyCacheServer proxyCache;

    public final HttpProxyCacheServer buildVideoCache() {
        DatabaseSourceInfoStorage storage = new DatabaseSourceInfoStorage(this);
        Logger logger = StorageUtils.LOG;
        String state = "";
        try {
            // If reading the state throws a NullPointerException, state stays empty and external
            // storage is treated as not mounted.
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File cacheDir;
        if ("mounted".equals(state)) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cacheDir = new File(new File(dataDir, getPackageName()), "cache");
            // A folder that is missing and cannot be created falls back to the internal cache dir
            // below.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                StorageUtils.LOG.warn("Unable to create external cache directory");
                cacheDir = null;
            }
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        if (cacheDir == null) {
            String path = "/data/data/" + getPackageName() + "/cache/";
            StorageUtils.LOG.warn("Can't define system cache directory! '" + path + "%s' will be used.");
            cacheDir = new File(path);
        }
        File cacheRoot = new File(cacheDir, "video-cache");
        new TotalSizeLruDiskUsage(536870912L);
        Md5FileNameGenerator generator = new Md5FileNameGenerator();
        EmptyHeadersInjector injector = new EmptyHeadersInjector();
        new TotalSizeLruDiskUsage(1073741824L);
        // The config caps the cache at 20 files, dropping the least recently used ones beyond
        // that.
        TotalCountLruDiskUsage countUsage = new TotalCountLruDiskUsage(20);
        Config config = new Config(cacheRoot, generator, countUsage, storage, injector);
        return new HttpProxyCacheServer(config);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex installation
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up first, since activities read PermissionUtil.context and call its checks once this
        // has run.
        PermissionUtil.init(this);
        Fresco.initialize(this);
        PRDownloader.initialize(this);
    }
}
