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
    public void onLoaded(ArrayList<VideoFileInfo> arrayList) {
        // The whole list becomes the playback queue before grouping, even when it is null or
        // empty.
        PlaybackController.instance.queue = arrayList;
        FolderListFragment folderListFragment = this.fragment;
        ArrayList<FolderInfo> arrayList2 = new ArrayList<FolderInfo>();
        // A null or empty result still replaces the shown folders with an empty list.
        if (arrayList == null || arrayList.size() <= 0) {
            folderListFragment.folders = arrayList2;
            folderListFragment.adapter.setFolders(folderListFragment.folders);
            return;
        }
        // Group the videos by their parent directory
        for (int index = 0; index < arrayList.size(); ++index) {
            File file = new File(arrayList.get(index).path);
            String string2 = file.getParent();
            // Every path needs a parent directory, because getParentFile() returns null otherwise.
            File file2 = file.getParentFile();
            String folderName = file2.exists() ? file2.getName() : "Unknow Folder";
            boolean b = false;
            Iterator<FolderInfo> iterator = arrayList2.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                FolderInfo folderInfo = iterator.next();
                {
                    // Matching is by the whole path: the existing folder whose path equals this
                    // parent path counts as a match.
                    if (!folderInfo.path.equals(string2)) continue;
                    b = true;
                    break;
                }
            }
            if (!(b)) {
                FolderInfo folderInfo = new FolderInfo(folderName, string2);
                arrayList2.add(folderInfo);
            }
            // The video is added to the folder whose path is its parent, so it never lands in
            // more than one folder.
            for (FolderInfo folderInfo : arrayList2) {
                if (!folderInfo.path.equals(string2)) continue;
                folderInfo.videos.add(arrayList.get(index));
            }
        }
        folderListFragment.folders = arrayList2;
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
