/*
 * Runs a vertically paged video feed where only the fully visible page plays. The list comes
 * either from the fragment arguments or from the feed API. showFrom scrolls to a start page and,
 * after layout, playPage builds a new player through MediaPlayerHolder on that page's view,
 * releasing the previous one first. A scroll listener repeats this whenever paging settles on a
 * new page, and the lifecycle and tab-visibility callbacks only toggle playWhenReady on that
 * single player. Likes, downloads and opening an owner's profile are helpers the page listeners
 * call.
 */
package app.video.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import api.ApiRequest;

import app.player.MediaPlayerHolder;

import base.BaseFragment;

import common.AppConstants;
import common.AppUtils;
import common.ResponseCallback;

import downloader.DownloadError;
import downloader.DownloadListener;

import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

/**
 * The feed: one full-screen video per page, the visible one playing. Without arguments it shows
 * the server's feed; with "arraylist" (ArrayList of VideoInfo) and "position" it shows that list
 * from that video (WatchVideos_F).
 */
public class HomeFragment extends BaseFragment {

    /** The folder MyDownloadVideo_Activity lists (under external storage). */
    public static final String DOWNLOAD_FOLDER = "/Snackly Video Player/";

    public Context context;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    /**
     * Shared by reference with the adapter, so it is changed in place and the adapter is notified
     * afterwards.
     */
    public ArrayList<VideoInfo> videos = new ArrayList<>();
    public VideoAdapter adapter;
    /** The player of the visible page; null while none plays. */
    public SimpleExoPlayer player;
    public MediaPlayerHolder playerHolder;
    /** The user paused the visible video with a tap. */
    public boolean isPaused;
    /**
     * -1 means no page is playing; the scroll listener compares against it so that settling again
     * on the same page does not restart its video.
     */
    public int currentPage = -1;
    /** The page last played, shown again when the view is rebuilt. */
    public int lastPage;
    /**
     * Set once videos holds a list. Because it lives on the fragment instance, a rebuilt view
     * reuses videos instead of loading them again.
     */
    public boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, notifyItemChanged after a like redraws the page in place, with
        // no change animation.
        recyclerView.setItemAnimator(null);
        // Snaps each fling to exactly one page, so the idle state normally leaves one page fully
        // visible.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new VideoAdapter(context, videos, new ItemClickListener(this), new TagSelectHandler(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns NO_POSITION when no page is completely on screen, and that case is
                    // ignored below.
                    int page = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (page != RecyclerView.NO_POSITION && page != currentPage) {
                        // Arriving on a new page clears the user's tap-pause so the new video
                        // starts.
                        isPaused = false;
                        playPage(page);
                    }
                }
            }
        });
        // A rebuilt view has new holders, so no page counts as playing yet and the first playPage
        // must not be skipped.
        currentPage = -1;

        Bundle args = getArguments();
        // Three cases. On first creation with a passed list, e.g. "position" 4, the fifth video
        // plays. On first creation without one, the feed is fetched. On a rebuild after loading,
        // lastPage is shown again.
        if (!loaded && args != null && args.getSerializable("arraylist") != null) {
            videos.addAll((ArrayList<VideoInfo>) args.getSerializable("arraylist"));
            loaded = true;
            showFrom(args.getInt("position", 0));
        } else if (!loaded) {
            loadFeed();
        } else {
            showFrom(lastPage);
        }
        return view;
    }

    /** Asks the server for the feed and shows it from the first video. */
    public void loadFeed() {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            // Sends "0" when no user id is stored.
            params.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
            params.put("token", MainMenuActivity.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.request(context, AppConstants.feedApi, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the view is destroyed; its widgets are then gone, so
                // nothing is touched.
                if (getView() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject reply = new JSONObject(response);
                    // The code is compared as the string "200". On any other code, the server's
                    // "msg" is toasted and the list is left as it was.
                    if (!reply.optString("code").equals("200")) {
                        Toast.makeText(context, "" + reply.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray list = reply.getJSONArray("msg");
                    // Replaces the list wholesale; the new list is then shown from its first
                    // video.
                    videos.clear();
                    for (int i = 0; i < list.length(); i++) {
                        videos.add(VideoInfo.fromJson(list.getJSONObject(i)));
                    }
                    loaded = true;
                    showFrom(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Shows the list at page start and plays it once the page is laid out. */
    public void showFrom(final int start) {
        progressBar.setVisibility(View.GONE);
        // Notifies before scrolling, so the layout manager knows the new item count.
        adapter.notifyDataSetChanged();
        if (videos.isEmpty()) {
            return;
        }
        // Clamps to the last video: start 7 with 5 videos gives page 4.
        final int page = Math.min(start, videos.size() - 1);
        layoutManager.scrollToPositionWithOffset(page, 0);
        // The page's holder exists only after the next layout pass; calling playPage now would
        // find no holder and return without playing.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                playPage(page);
            }
        });
    }

    /** Plays the video of page on that page's view, with the touch gestures on it. */
    public void playPage(int page) {
        // Guards against a reply or posted call arriving after the view is gone, and against
        // out-of-range pages.
        if (getView() == null || page < 0 || page >= videos.size()) {
            return;
        }
        VideoAdapter.FeedViewHolder holder = (VideoAdapter.FeedViewHolder) recyclerView.findViewHolderForAdapterPosition(page);
        // Null when that page is not laid out; the current player is then left untouched.
        if (holder == null) {
            return;
        }
        // Releases first so only one player exists at a time; this also resets currentPage, which
        // is set again just below.
        releasePlayer();
        currentPage = page;
        lastPage = page;
        VideoInfo item = videos.get(page);
        playerHolder = new MediaPlayerHolder(context);
        player = playerHolder.exoPlayer;
        // Loops the single video endlessly.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setMediaItem(MediaItem.fromUri(item.videoUrl));
        player.prepare();
        // Plays only if the user has not paused, the fragment is resumed and its tab is visible;
        // otherwise the video is prepared but held.
        player.setPlayWhenReady(!isPaused && isResumed() && getUserVisibleHint());
        holder.playerView.setPlayer(player);
        // The gesture listener receives this page's item, player holder and index, so taps and
        // swipes act on the video that is playing.
        holder.playerView.setOnTouchListener(new ItemGestureListener(this, item, playerHolder, holder.mainLayout, page));
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        playerHolder = null;
        currentPage = -1;
    }

    /** Likes or unlikes item on the server, then shows the server's state in its row. */
    public void likeVideo(final int position, final VideoInfo item) {
        JSONObject params = new JSONObject();
        try {
            params.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
            params.put("video_id", item.videoId);
            // Toggles: a video marked liked "1" sends action "0" to unlike, anything else sends
            // "1".
            params.put("action", "1".equals(item.liked) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.request(context, AppConstants.likeApi, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    if (!reply.optString("code").equals("200")) {
                        Toast.makeText(context, "" + reply.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject state = reply.getJSONObject("msg");
                    // Keeps the local value when the reply lacks the key.
                    item.liked = state.optString("liked", item.liked);
                    item.likeCount = state.optString("like_count", item.likeCount);
                    // Refreshes the row only while that position still holds the same object,
                    // since loadFeed may have replaced the list while the request was pending.
                    if (adapter != null && position >= 0 && position < videos.size() && videos.get(position) == item) {
                        adapter.notifyItemChanged(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Downloads item's video (PRDownloader) into the folder that the downloads screen lists. */
    public void saveVideo(final VideoInfo item) {
        // Uses the application context so the toasts can still be shown if the fragment is
        // detached before the download ends.
        final Context appContext = context.getApplicationContext();
        AppUtils.showLoader(getActivity(), false, false);
        File folder = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_FOLDER);
        // The file name comes from the video id, e.g. id 42 gives "video_42.mp4", so downloading
        // the same video again targets the same file.
        DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(item.videoUrl, folder.getPath(), "video_" + item.videoId + ".mp4"));
        request.start(new DownloadListener() {
            @Override
            public void onComplete() {
                AppUtils.dismissLoader();
                Toast.makeText(appContext, "Video saved", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(DownloadError error) {
                AppUtils.dismissLoader();
                Toast.makeText(appContext, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the profile of item's owner over the menu (like the tag screen); fromSwipe picks the
     * slide-in from the side, a tap the slide-in from below.
     */
    public static void openUserProfile(HomeFragment host, VideoInfo item, boolean fromSwipe) {
        FragmentActivity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        UserProfileFragment profile = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("user_id", item.fbId);
        // trim drops the joining space when a name part is empty: "Ann" and "" give "Ann".
        args.putString("user_name", (item.firstName + " " + item.lastName).trim());
        args.putString("user_pic", item.profilePic);
        profile.setArguments(args);
        // Replaces the menu container and adds the transaction to the back stack, so Back returns
        // to the feed.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(fromSwipe ? R.anim.in_from_right : R.anim.in_from_bottom,
                        fromSwipe ? R.anim.out_to_left : R.anim.out_to_top)
                .replace(R.id.MainMenuFragment, profile)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player is kept so onResume can continue from the same position.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the user had not paused and the Home tab is showing.
        if (player != null && !isPaused && getUserVisibleHint()) {
            player.setPlayWhenReady(true);
        }
    }

    /** The menu's pager calls this when the Home tab is shown or left. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (player != null) {
            // Playing needs all three: tab shown, no user pause and fragment resumed.
            player.setPlayWhenReady(isVisibleToUser && !isPaused && isResumed());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the view and its page holders are torn down.
        releasePlayer();
        super.onDestroyView();
    }
}
