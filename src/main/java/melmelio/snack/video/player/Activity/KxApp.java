package melmelio.snack.video.player.Activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Set;

import jc.d_2;

import n4.c_2;
import n4.f_2;
import n4.q_2;

import ng.b_2;

import o4.e_2;
import o4.g_2;

import q4.a;

import util.PermissionUtil;

public class KxApp extends Application {

    static {
        new KxApp();
    }

    public f_2 proxyCache;

    public final f_2 buildVideoCache() {
        a storage = new a(this);
        b_2 logger = q_2.a;
        // An empty state, including the NullPointerException case, counts as not mounted.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File cacheDir;
        // Fallback order: external Android/data/<package>/cache, then getCacheDir(), then a fixed
        // /data/data path.
        if ("mounted".equals(state)) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            cacheDir = new File(new File(dataDir, getPackageName()), "cache");
            // A failed mkdirs drops to the internal cache instead of failing.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                q_2.a.e("Unable to create external cache directory");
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
            q_2.a.e("Can't define system cache directory! '" + path + "%s' will be used.");
            cacheDir = new File(path);
        }
        // All cached video lives under a "video-cache" subfolder of whichever directory was
        // chosen.
        File cacheRoot = new File(cacheDir, "video-cache");
        new g_2(536870912L);
        e_2 generator = new e_2();
        p4.a injector = new p4.a();
        new g_2(1073741824L);
        o4.f_2 countUsage = new o4.f_2(20);
        c_2 config = new c_2(cacheRoot, generator, countUsage, storage, injector);
        return new f_2(config, null);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex installation
        Set<File> installedApks = g1.e_2.a_4;
        Log.i("MultiDex", "Installing application");
        String message;
        // If the VM loads multidex natively, nothing is installed and only the message is logged.
        if (g1.e_2.b) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returns without the final log line when no ApplicationInfo is available.
                    return;
                }
                g1.e_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir),
                        "secondary-dexes", "", true);
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown, so app start fails instead of continuing partly
                // loaded.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
        Log.i("MultiDex", message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application onCreate runs before any activity, so PermissionUtil is ready when
        // FirstActivity checks permissions.
        PermissionUtil.init(this);
        b6.b_2.a(this);
        d_2.g(this);
    }
}
