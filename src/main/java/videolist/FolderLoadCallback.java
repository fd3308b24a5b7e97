package videolist;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.player.PlaybackController;
import folder.FolderInfo;
import media.VideoFileInfo;
import media.VideoLoadListener;

/**
 * Groups the loaded videos into FolderInfo entries by parent directory and hands the result to the
 * fragment's adapter.
 */
public class FolderLoadCallback implements VideoLoadListener {
    public final FolderListFragment fragment;

    public FolderLoadCallback(FolderListFragment folderListFragment) {
        this.fragment = folderListFragment;
    }

    @Override
    public void onLoaded(ArrayList<VideoFileInfo> videos) {
        // The whole list becomes the playback queue before grouping, even when it is null or
        // empty.
        PlaybackController.instance.queue = videos;
        FolderListFragment folderListFragment = this.fragment;
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
        // A null or empty result still replaces the shown folders with an empty list.
        if (videos == null || videos.size() <= 0) {
            folderListFragment.folders = folders;
            folderListFragment.adapter.setFolders(folderListFragment.folders);
            return;
        }
        // Group the videos by their parent directory
        for (int index = 0; index < videos.size(); ++index) {
            File file = new File(videos.get(index).path);
            String parentPath = file.getParent();
            // Every path needs a parent directory, because getParentFile() returns null otherwise.
            File parentDir = file.getParentFile();
            String folderName = parentDir.exists() ? parentDir.getName() : "Unknow Folder";
            boolean found = false;
            Iterator<FolderInfo> iterator = folders.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                FolderInfo folderInfo = iterator.next();
                {
                    // Matching is by the whole path: the existing folder whose path equals this
                    // parent path counts as a match.
                    if (!folderInfo.path.equals(parentPath)) continue;
                    found = true;
                    break;
                }
            }
            if (!(found)) {
                FolderInfo folderInfo = new FolderInfo(folderName, parentPath);
                folders.add(folderInfo);
            }
            // The video is added to the folder whose path is its parent, so it never lands in
            // more than one folder.
            for (FolderInfo folderInfo : folders) {
                if (!folderInfo.path.equals(parentPath)) continue;
                folderInfo.videos.add(videos.get(index));
            }
        }
        folderListFragment.folders = folders;
        folderListFragment.adapter.setFolders(folderListFragment.folders);
    }

    /**
     * Errors are only printed. folders and the adapter keep their previous state.
     */
    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }
}
