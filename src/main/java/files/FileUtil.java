package files;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Files of a folder in the device's external storage.
 */
public class FileUtil {
    /**
     * The full paths of the files directly in folder (a path under external storage, e.g.
     * "/Some Folder/"), sorted by name; empty when the folder does not exist.
     */
    public static ArrayList<String> getFilePaths(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
