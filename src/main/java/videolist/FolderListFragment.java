/*
 * Shows video folders. onCreateView sets up the list and its adapter, then runs a
 * VideoLoader.LoadTask in the background whose FolderLoadCallback groups the videos by parent
 * directory and stores them in folders and in the adapter. The sort methods reorder folders and
 * push the result to the adapter, so they do nothing until that callback has filled the list. An
 * ad request through AdManager is also made once the view is built.
 */
package videolist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.ui.listeners.FolderAdapter;

import folder.FolderInfo;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.customizeUI.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import media.VideoLoader;

public class FolderListFragment extends BaseListFragment {
    public RecyclerView recyclerView;
    public FolderAdapter adapter;
    /**
     * Null until the load callback assigns it; every sort replaces it and hands the same list
     * object to the adapter.
     */
    public ArrayList<FolderInfo> folders;

    @Override
    public void sortByCountDescending() {
        if (this.folders == null || this.folders.size() <= 0) {
            return;
        }
        // In-place bubble sort by video count, largest first; a swap needs a strict less-than, so
        // folders with equal counts keep their order. Counts 2, 5, 3 become 5, 2, 3 after the
        // first compare and 5, 3, 2 after the second.
        ArrayList<FolderInfo> listIn = this.folders;
        for (int i = 0; i < listIn.size() - 1; ++i) {
            for (int j = 0; j < listIn.size() - 1 - i; ++j) {
                if (listIn.get(j).videos.size() >= listIn.get(j + 1).videos.size()) continue;
                Collections.swap(listIn, j, j + 1);
            }
        }
        this.folders = listIn;
        this.adapter.setFolders(listIn);
    }

    @Override
    public void sortByNameDescending() {
        if (this.folders == null || this.folders.size() <= 0) {
            return;
        }
        // The ascending key order is reversed to get descending order: keys a_/x and B_/y sort
        // case-insensitively to a_/x, B_/y, so B is shown before a.
        ArrayList<FolderInfo> sorted = this.sortByName(this.folders);
        Collections.reverse(sorted);
        this.folders = sorted;
        this.adapter.setFolders(sorted);
    }

    /**
     * Sorts case-insensitively on the key name + "_" + path, then maps each key back by a linear
     * scan (quadratic cost). Entries with the same key are each added once.
     */
    public final ArrayList<FolderInfo> sortByName(ArrayList<FolderInfo> list) {
        ArrayList<FolderInfo> sorted = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            keys.add(list.get(i).name + "_" + list.get(i).path);
        }
        Collections.sort(keys, String::compareToIgnoreCase);
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            for (int j = 0; j < list.size(); ++j) {
                if (!key.equals(list.get(j).name + "_" + list.get(j).path) || sorted.contains(list.get(j))) continue;
                sorted.add(list.get(j));
            }
        }
        return sorted;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_folder_list, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter exists before the load starts, so the callback's setFolders call has a
        // target.
        this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
        this.adapter = new FolderAdapter(this.getActivity());
        this.recyclerView.setAdapter(this.adapter);
        FragmentActivity activity = this.getActivity();
        FolderLoadCallback callback = new FolderLoadCallback(this);
        // The scan runs on the worker thread of a new single-thread executor, not on the calling
        // thread; the thread ends with the scan.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new VideoLoader.LoadTask(callback, activity));
        executor.shutdown();
        AdManager.getInstance(this.getActivity()).loadAd(this.getActivity(), AdManager.adUnitId, AdManager.adPlacement);
        return view;
    }

    @Override
    public void reapplySort() {
        if (this.folders != null && this.folders.size() > 0) {
            // Reapplying restores ascending name order, which undoes either descending sort.
            this.folders = this.sortByName(this.folders);
            this.adapter.setFolders(this.folders);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rows are redrawn on return, so counts changed by a delete in the folder screen show.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
