/*
 * Lists individual video files and carries out the host's actions on them: share, delete after
 * confirmation, play, clear selection, sort, and switch between grid and list. onCreateView picks
 * a layout manager from the orientation and the grid setting, creates the VideoAdapter, and then
 * fills the list from a device scan or from the current folder. Selection lives in each
 * VideoFileInfo's selected flag and is read back through the adapter, so the action methods need
 * onCreateView to have run first. The videos field is often the same list object that
 * PlaybackController.instance holds, so reordering or clearing it here changes that shared list as
 * well.
 */
package videolist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.player.BaseVideoActivity;
import app.player.PlaybackController;
import app.ui.listeners.ConfirmDismissListener;
import app.ui.listeners.DeleteConfirmListener;
import app.ui.listeners.VideoAdapter;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.FolderDetailActivity;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.Activity.SearchActivity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.customizeUI.WrapContentGridLayoutManager;
import melmelio.snack.video.player.customizeUI.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import dialogs.ConfirmDialog;

import media.VideoFileInfo;
import media.VideoLoader;

import util.AppSettings;
import util.ContextHolder;
import util.FileUtils;

/**
 * Flat video list. FirstActivity loads from the device, and FolderDetailActivity shows
 * PlaybackController.instance.currentFolder.videos; for SearchActivity nothing is loaded here.
 */
public class VideoListFragment extends BaseListFragment {
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public VideoLoader loader;
    /**
     * Starts empty and is later replaced by the load callback, setVideos, the current folder's
     * list or a sort; the adapter receives the same list object.
     */
    public ArrayList<VideoFileInfo> videos = new ArrayList<>();

    @Override
    public void shareVideos() {
        // Without an adapter or an attached activity there is nothing to share.
        if (this.adapter == null || this.getActivity() == null) {
            return;
        }
        ArrayList<VideoFileInfo> selected = this.adapter.getSelectedVideos();
        Context context = this.getActivity();
        Context appContext = ContextHolder.context;
        ArrayList<Uri> uris = new ArrayList<>();
        for (VideoFileInfo video : selected) {
            // A selected file is shared only if it exists and FileUtils.getUri returns a non-null
            // Uri; an IllegalArgumentException from that call is logged and the file is skipped.
            File file = new File(video.path);
            if (file.exists()) {
                Uri uri;
                try {
                    uri = FileUtils.getUri(context, file);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    uri = null;
                }
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        // No intent is sent when no file yielded a Uri.
        if (uris.size() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share all video files.");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The read grant lets the chosen receiving app open the shared Uris.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                context.startActivity(Intent.createChooser(intent, "Share To"));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sortByCountDescending() {
        if (this.videos == null || this.videos.size() <= 0) {
            return;
        }
        // In-place bubble sort by sizeBytes, largest first; equal sizes keep their order because a
        // swap needs a strict less-than. Sizes 10, 30, 20 become 30, 10, 20 after the first
        // compare and 30, 20, 10 after the second. When the list is the one shared with
        // PlaybackController.instance, that list is reordered too.
        ArrayList<VideoFileInfo> listIn = this.videos;
        for (int i = 0; i < listIn.size() - 1; ++i) {
            for (int j = 0; j < listIn.size() - 1 - i; ++j) {
                if (listIn.get(j).sizeBytes >= listIn.get(j + 1).sizeBytes) continue;
                Collections.swap(listIn, j, j + 1);
            }
        }
        this.videos = listIn;
        this.adapter.setVideos(listIn);
    }

    @Override
    public void sortByNameDescending() {
        if (this.videos == null || this.videos.size() <= 0) {
            return;
        }
        // Sorts ascending by the name key and then reverses the result; for example alpha_/a and
        // Clip_/b sort case-insensitively as alpha, Clip, so Clip is shown first.
        ArrayList<VideoFileInfo> sorted = this.sortByName(this.videos);
        Collections.reverse(sorted);
        this.videos = sorted;
        this.adapter.setVideos(sorted);
    }

    /**
     * A null list is ignored. Otherwise the list is shared with
     * PlaybackController.instance.currentFolder.videos and stopped is set; the adapter is not refreshed
     * here.
     */
    @Override
    public void setVideos(ArrayList<VideoFileInfo> videos) {
        if (videos == null) {
            return;
        }
        this.videos = videos;
        PlaybackController.instance.currentFolder.videos = videos;
        PlaybackController.instance.stopped = true;
    }

    /**
     * Same name + "_" + path key sort as FolderListFragment.sortByName, with the same duplicate
     * handling of equal keys.
     */
    public final ArrayList<VideoFileInfo> sortByName(ArrayList<VideoFileInfo> list) {
        ArrayList<VideoFileInfo> sorted = new ArrayList<>();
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
        View view = layoutInflater.inflate(R.layout.fragment_video_list, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Layout managers are set only for FirstActivity and FolderDetailActivity hosts, with the
        // same column rule as applyOrientation; an orientation that is neither landscape nor
        // portrait gets no layout manager here.
        int orientation = this.getResources().getConfiguration().orientation;
        if (this.getActivity() instanceof FirstActivity || this.getActivity() instanceof FolderDetailActivity) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (AppSettings.getInstance(this.getActivity()).isGridView()) {
                    this.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getActivity(), 4));
                } else {
                    this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (AppSettings.getInstance(this.getActivity()).isGridView()) {
                    this.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getActivity(), 2));
                } else {
                    this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
                }
            }
        }
        this.adapter = new VideoAdapter(this.getActivity());
        this.recyclerView.setAdapter(this.adapter);
        // FirstActivity starts a device scan whose VideoListCallback later fills videos and the
        // adapter. FolderDetailActivity adopts currentFolder.videos as this fragment's list
        // object, so sorts and clearSelection here act on that folder's list. A SearchActivity
        // host gets no data from this method.
        if (this.getActivity() instanceof FirstActivity) {
            this.loader = new VideoLoader(this.getActivity());
            this.loader.load(new VideoListCallback(this));
        } else if (this.getActivity() instanceof FolderDetailActivity) {
            this.videos = PlaybackController.instance.currentFolder.videos;
            this.adapter.setVideos(this.videos);
        } else if (this.getActivity() instanceof SearchActivity) {
        }
        return view;
    }

    @Override
    public void showDeleteConfirm() {
        VideoAdapter videoAdapter = this.adapter;
        // The selection is captured when the dialog is built and is handed, with the adapter, to
        // DeleteConfirmListener. The message joins strings around the count: with 3 selected it
        // reads the confirm string, 3, the video string and a question mark.
        ArrayList<VideoFileInfo> selected = videoAdapter.getSelectedVideos();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(videoAdapter.activity);
        builder.title = videoAdapter.activity.getString(R.string.delete_video);
        builder.content = videoAdapter.activity.getString(R.string.confirm) + " " + String.valueOf(selected.size())
                + " " + videoAdapter.activity.getString(R.string.video) + " ?";
        builder.positiveText = videoAdapter.activity.getString(R.string.confirm_delete);
        builder.negativeText = videoAdapter.activity.getString(R.string.confirm_cancel);
        builder.positiveCallback = new DeleteConfirmListener(videoAdapter, selected);
        builder.negativeCallback = new ConfirmDismissListener(videoAdapter);
        new ConfirmDialog(builder).show();
    }

    @Override
    public int getSelectedCount() {
        VideoAdapter videoAdapter = this.adapter;
        int count = 0;
        if (videoAdapter == null) {
            return 0;
        }
        // Counts the selected flags in the adapter's own list rather than this.videos; a missing
        // adapter, a null list or an empty list all give 0.
        ArrayList<VideoFileInfo> list = videoAdapter.videos;
        if (list != null && list.size() != 0) {
            for (VideoFileInfo v : videoAdapter.videos) {
                if (v.selected) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void playSelected() {
        // Needs the adapter from onCreateView; an empty selection or a detached fragment returns
        // before the controller is changed.
        ArrayList<VideoFileInfo> selected = this.adapter.getSelectedVideos();
        if (selected.size() <= 0 || this.getActivity() == null) {
            return;
        }
        PlaybackController playbackController = PlaybackController.instance;
        // The selection becomes the playlist, and its first entry, in the selection's list order,
        // becomes the current item.
        playbackController.playlist = selected;
        playbackController.currentItem = selected.get(0);
        // Open the player screen unless the service already has an active player
        if (!(playbackController.service != null && playbackController.service.player != null)) {
            // A service that has no player is stopped before the player screen starts and is told
            // ready afterwards; with no service, only the activity is started.
            if (playbackController.service != null) {
                playbackController.service.stop(false);
            }
            Intent intent = new Intent(this.getActivity(), PlayVideoActivity.class);
            this.getActivity().startActivity(intent);
            if (playbackController.service != null) {
                playbackController.service.ready();
            }
        } else {
            ((BaseVideoActivity)this.getActivity()).requestOverlayPermission(this.getActivity(), true);
        }
    }

    @Override
    public void clearSelection() {
        // Clears every selected flag in videos and then hands the list to the adapter again; needs
        // onCreateView to have run.
        for (VideoFileInfo v : this.videos) {
            v.selected = false;
        }
        this.adapter.setVideos(this.videos);
    }

    /**
     * Landscape gives a 4-column grid, portrait 2 columns (in grid mode; else a vertical list).
     * Other values keep the layout but still rebind.
     */
    @Override
    public void applyOrientation(int orientation) {
        if (this.getActivity() instanceof FirstActivity || this.getActivity() instanceof FolderDetailActivity) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!AppSettings.getInstance(this.getActivity()).isGridView()) {
                    this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
                } else {
                    this.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getActivity(), 4));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!AppSettings.getInstance(this.getActivity()).isGridView()) {
                    this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
                } else {
                    this.recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getActivity(), 2));
                }
            }
            // The rebind after swapping the layout manager happens only for these two hosts; any
            // other host is left untouched.
            this.adapter.setVideos(this.videos);
        }
    }

    @Override
    public void reapplySort() {
        if (this.videos != null && this.videos.size() > 0) {
            // Restores ascending name order after either descending sort.
            this.videos = this.sortByName(this.videos);
            this.adapter.setVideos(this.videos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
