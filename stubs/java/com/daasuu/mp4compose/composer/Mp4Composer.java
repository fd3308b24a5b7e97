package com.daasuu.mp4compose.composer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Mp4Composer (com.github.MasayukiSuda:Mp4Composer-android, not served by Maven
 * Central). The real library re-encodes the video through GL filters on the device's codecs; this
 * stand-in applies no filter: on a worker thread it writes the source video unchanged to the
 * destination, reporting progress as a fraction, then completion or the failure.
 */
public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                compose();
            }
        }, "mp4composer").start();
        return this;
    }

    private void compose() {
        try {
            File src = new File(srcPath);
            long total = src.length();
            if (!src.isFile() || total == 0) {
                throw new IllegalArgumentException("no video at " + srcPath);
            }
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress((double) done / total);
                    }
                }
            }
            if (listener != null) {
                listener.onCompleted();
            }
        } catch (Exception e) {
            new File(destPath).delete();
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }
}
