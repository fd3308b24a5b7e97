/*
 * Receives the loaded videos for VideoListFragment and stores the same list object in the
 * fragment, in PlaybackController.instance.queue and in the adapter. An error only prints a stack
 * trace and leaves the current list unchanged.
 */
package videolist;

import java.util.ArrayList;

import app.player.PlaybackController;
import media.VideoFileInfo;
import media.VideoLoadListener;

public class VideoListCallback implements VideoLoadListener {
    public final VideoListFragment fragment;

    public VideoListCallback(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public void onLoaded(ArrayList<VideoFileInfo> videos) {
        VideoListFragment videoListFragment = this.fragment;
        videoListFragment.videos = videos;
        PlaybackController.instance.queue = videos;
        videoListFragment.adapter.setVideos(videos);
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }
}
