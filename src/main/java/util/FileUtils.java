package util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the app's files, through the manifest's FileProvider.
 */
public class FileUtils {
    /** The FileProvider authority named in the manifest. */
    public static String authority(Context context) {
        return context.getPackageName() + ".provider";
    }

    /**
     * A content URI that other apps can read. Throws IllegalArgumentException for a file outside
     * the provider's paths.
     */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, authority(context), file);
    }
}
