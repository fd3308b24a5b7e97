/*
 * Gives the list fragments one shared set of hooks, so a host can sort, share, delete, play and
 * change the layout without knowing which list is shown. The three sort hooks are abstract. Every
 * other hook does nothing, and getSelectedCount reports 0, until a subclass overrides it.
 */
package videolist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import media.VideoFileInfo;

public abstract class BaseListFragment extends Fragment {
    public abstract void sortByNameDescending();

    public void shareVideos() {
    }

    public void setVideos(ArrayList<VideoFileInfo> videos) {
    }

    public abstract void sortByCountDescending();

    public void showDeleteConfirm() {
    }

    public int getSelectedCount() {
        return 0;
    }

    public void playSelected() {
    }

    public void clearSelection() {
    }

    public void applyOrientation(int orientation) {
    }

    public abstract void reapplySort();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
