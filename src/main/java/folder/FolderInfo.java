package folder;

import java.util.ArrayList;

import media.VideoFileInfo;

/**
 * A folder of the video library: its name, its path and the videos directly in it.
 */
public class FolderInfo {
    public String name;
    public String path;
    public ArrayList<VideoFileInfo> videos = new ArrayList<>();

    public FolderInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
