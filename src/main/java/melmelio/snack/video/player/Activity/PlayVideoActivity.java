/*
 * Runs the full-screen video player screen on top of the shared PlaybackController, whose player,
 * playlist, current item and VideoService it reads rather than owns. onCreate finds each control,
 * passes the activity to a separate listener object for each button or seek bar, and matches
 * icons, brightness, volume and the play/pause drawable to the player's current state. Most of
 * that wiring runs only when the controller already has a player, so later methods null-check the
 * views. A PlaybackUpdater runnable is posted on the control container 500 ms after creation and
 * again on each resume, and removed on pause. onStop may pause playback through the service unless
 * background audio is on or the screen is being left for the popup.
 */
package melmelio.snack.video.player.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import media.VideoFileInfo;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.AdBaseActivity;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.customizeUI.WrapContentLinearLayoutManager;
import melmelio.snack.video.player.videoService.VideoService;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue;

import net.cachapa.expandablelayout.ExpandableLayout;
import net.steamcrafted.materialiconlib.MaterialIconView;

import previewbar.Player;

import app.ui.listeners.PlaylistAdapter;

import drawable.PlayPauseDrawable;

import app.player.MediaPlayerHolder;

import app.player.PreviewFrameLoader;
import app.player.BrightnessSeekListener;
import app.player.ControllerHideClickListener;
import app.player.ControllerVisibilityListener;
import app.player.ExpandLayoutClickListener;
import app.player.ExpandStateListener;
import app.player.ForwardClickListener;
import app.player.LockControlsClickListener;
import app.player.UnlockControlsClickListener;
import app.player.PlaylistToggleClickListener;
import app.player.NextClickListener;
import app.player.ShowControlsClickListener;
import app.player.OverlayPermissionClickListener;
import app.player.PlaybackController;
import app.player.PlaybackUpdater;
import app.player.PlayPauseClickListener;
import app.player.PreviousClickListener;
import app.player.ResizeModeClickListener;
import app.player.RepeatModeClickListener;
import app.player.RewindClickListener;
import app.player.RotateClickListener;
import app.player.SeekBarListener;
import app.player.ShowBrightnessListener;
import app.player.ShowVolumeListener;
import app.player.BackgroundAudioClickListener;
import app.player.VolumeSeekListener;

import util.AppSettings;
import util.PermissionUtil;

/**
 * Keeps its views and flags in public fields and hands itself to each listener object it builds;
 * the preview bar's PlayerListener callbacks are implemented empty.
 */
public class PlayVideoActivity extends AdBaseActivity
        implements Player.PlayerListener {

    public static final int ZERO_VALUE = 0;
    public VideoFileInfo videoInfo = new VideoFileInfo();
    public MediaPlayerHolder playbackHolder;
    /**
     * Captured once when the activity is built, so the player, service, playlist and current item
     * all come from this shared controller instance.
     */
    public PlaybackController playbackManager = PlaybackController.instance;


    public boolean playingShown = false;
    public ImageView previewImageView;
    public PreviewTimeBar previewTimeBar;
    public FrameLayout previewFrame;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * Set only by stopPlaybackAndFinish and read, then cleared, in onStop, so it suppresses the
     * pause for exactly one stop.
     */
    public boolean skipPauseOnStop = false;
    public PlayerControlView controlView;
    public PlaylistAdapter playlistAdapter;
    public RecyclerView playlistView;
    public Toolbar toolbar;
    public PlayerView playerView;
    /**
     * Set to 0 in onCreate and passed to playerView.setResizeMode when a player exists.
     */
    public int resizeMode;
    public MaterialIconView bgAudioButton;
    public MaterialIconView repeatModeButton;
    public MaterialIconView rotationButton;
    public MaterialIconView brightnessButton;
    public MaterialIconView volumeButton;
    public MaterialIconView expandControlButton;
    public MaterialIconView resizeButton;
    public MaterialIconView closeListButton;
    public MaterialIconView popupButton;
    public MaterialIconView skipNextButton;
    public MaterialIconView skipPrevButton;
    public MaterialIconView skipNext10sButton;
    public MaterialIconView skipPrev10sButton;
    public MaterialIconView enableAllButton;
    public MaterialIconView lockButton;
    public RelativeLayout controlContainer;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, written by updateLastTouchTime and
     * handleControllerClick.
     */
    public long lastTouchTime;
    /**
     * Read by handleControllerClick to choose between showing the controller and showing only the
     * unlock button.
     */
    public boolean controlsLocked = false;
    public RelativeLayout volumeRegion;
    public RelativeLayout brightnessRegion;
    public SeekBar brightnessSeekBar;
    public SeekBar volumeSeekBar;
    public RelativeLayout skipPrev10sLayout;
    public RelativeLayout skipNext10sLayout;
    public ExpandableLayout playlistExpandable;
    public ExpandableLayout controlsExpandable;
    /**
     * A PlaybackUpdater that onCreate and onResume post on controlContainer with a 500 ms delay
     * and onPause removes.
     */
    public Runnable hideControlsRunnable;
    public FloatingActionButton playPauseButton;
    /**
     * Request code that onActivityResult compares against to recognise the overlay-permission
     * result.
     */
    public int overlayRequestCode = 1;
    /**
     * Starts at -999, so the comparison in onCreate records the playing index on the first pass
     * unless that index is itself -999.
     */
    public int lastPlaylistIndex = -999;

    /**
     * Static and given the activity explicitly, so it can be called with just an activity
     * reference; it stores the current time in milliseconds.
     */
    public static void updateLastTouchTime(PlayVideoActivity activity) {
        activity.lastTouchTime = System.currentTimeMillis();
    }

    // While the controls are locked, a tap only brings back the unlock button.
    public static void handleControllerClick(PlayVideoActivity activity) {
        // The time is stamped before branching, so a tap counts as a touch even while the controls
        // are locked.
        activity.lastTouchTime = System.currentTimeMillis();
        if (!activity.controlsLocked) {
            // These views are assigned only in onCreate, and enableAllButton only when a player
            // exists, hence the null checks.
            if (activity.controlView != null) {
                activity.controlView.show();
            }
        } else {
            if (activity.enableAllButton != null) {
                activity.enableAllButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the service straight from PlaybackController.instance with no null check and calls
     * showPopup(true). The flag is set before finish() so that the coming onStop skips its
     * toggle-pause action.
     */
    public void stopPlaybackAndFinish() {
        VideoService service = PlaybackController.instance.service;
        service.showPopup(true);
        skipPauseOnStop = true;
        finish();
    }

    @Override
    public boolean handleBackNavigation() {
        // Hands the back press to backPressDispatcher and reports it as handled by returning true.
        backPressDispatcher.dispatchBackPress();
        return true;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_play_video);
        // Hides the status bar for the whole window before any views are wired.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        resizeMode = 0;
        getWindowManager ().getDefaultDisplay ().getSize (new Point ());
        toolbar = findViewById (R.id.toolbar);
        attachToolbar (toolbar);
        // getAppBar() may return null after attachToolbar, so back and home are enabled only when
        // it exists.
        if (getAppBar () != null) {
            getAppBar ().setBackEnabled (true);
            getAppBar ().setHomeEnabled (true);
        }
        controlView = findViewById (R.id.player_control_view);
        controlView.addVisibilityListener (new ControllerVisibilityListener(this));
        controlView.setOnClickListener (new ControllerHideClickListener(this));
        // The control view gets the controller's player even when it is null; the player view
        // below gets it only when it exists.
        controlView.setPlayer (playbackManager.getPlayer ());

        playerView = findViewById (R.id.player_view);
        playerView.requestFocus ();
        // Without a player, only the toolbar, control view and player view are set up; every field
        // assigned below stays null.
        if (playbackManager.getPlayer () != null) {
            playerView.setPlayer (playbackManager.getPlayer ());
            // Opened from the notification after "play as audio": the picture comes back.
            playbackManager.service.leaveAudioMode ();

            // resizeMode was set to 0 a few lines above, so the player view always starts in that
            // mode.
            playerView.setResizeMode (resizeMode);
        }
        repeatModeButton = findViewById(R.id.btn_repeatMode);
        if (playbackManager.getPlayer () != null) {
            if (playbackManager.getPlayer() != null) {
                // Shuffle takes precedence over the repeat mode; any repeat mode other than OFF
                // and ONE, such as ALL, shows the plain REPEAT icon.
                if (playbackManager.getPlayer().getShuffleModeEnabled())
                    repeatModeButton.setIcon(IconValue.SHUFFLE);
                else if (playbackManager.getPlayer().getRepeatMode() == com.google.android.exoplayer2.Player.REPEAT_MODE_OFF)
                    repeatModeButton.setIcon(IconValue.REPEAT_OFF);
                else if (playbackManager.getPlayer().getRepeatMode() == com.google.android.exoplayer2.Player.REPEAT_MODE_ONE)
                    repeatModeButton.setIcon(IconValue.REPEAT_ONCE);
                else
                    repeatModeButton.setIcon(IconValue.REPEAT);
            }

            repeatModeButton.setOnClickListener(new RepeatModeClickListener(this));

            bgAudioButton = findViewById (R.id.btn_bgAudio);
            // Green marks background audio as enabled and white as disabled, read from AppSettings
            // at creation.
            bgAudioButton.setColor (AppSettings.getInstance(this).isBackgroundAudioEnabled () ?
                    Color.GREEN : Color.WHITE);

            bgAudioButton.setOnClickListener (new BackgroundAudioClickListener(this));

            rotationButton = findViewById(R.id.btn_btnRotation);

            rotationButton.setOnClickListener(new RotateClickListener(this));

            AppSettings.getInstance(this);
            // Defaults to FULL_SENSOR when nothing is saved. rotationButton is already found, so
            // updateOrientation can set its icon, and it also writes the same value back to
            // preferences.
            int savedOrientation = AppSettings.preferences.getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            setRequestedOrientation(savedOrientation);
            updateOrientation(savedOrientation);
            brightnessSeekBar = findViewById(R.id.seekBar_brightness);
            // The system brightness setting runs from 0 to 255, and the bar from 0 to 100, so a
            // reading of 180 shows as 70.
            brightnessSeekBar.setMax (100);
            // Used when the system setting is missing: 70 then shows on the bar as 70 * 100 / 255
            // = 27.
            int currentBrightness = 70;
            try {
                currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            brightnessSeekBar.setProgress(currentBrightness * 100 / 255);
            brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

            volumeSeekBar = findViewById (R.id.seekBar_volume);
            if (getMaxVolume () >= -1) {
                // The bar's range is the music stream's own steps, so a maximum of 15 with a
                // current volume of 9 shows as 9 of 15.
                volumeSeekBar.setMax (getMaxVolume ());
                int currentVol = getCurrentVolume ();
                volumeSeekBar.setProgress (currentVol);
            }
            volumeSeekBar.setOnSeekBarChangeListener (new VolumeSeekListener(this));


            brightnessButton = findViewById(R.id.btnBrightness);

            brightnessButton.setOnClickListener(new ShowBrightnessListener(this));



            volumeButton = findViewById(R.id.btnVolumes);

            volumeButton.setOnClickListener(new ShowVolumeListener(this));



            RelativeLayout infoPanel = findViewById(R.id.layout_title_top);
            popupButton = findViewById(R.id.btn_popup);

            popupButton.setOnClickListener(new OverlayPermissionClickListener(this));

            expandControlButton = findViewById(R.id.btn_btnExpandControl);


            expandControlButton.setOnClickListener(new ExpandLayoutClickListener(this));

            final GestureFrameLayout gestureFrame = findViewById (R.id.frame_item_layout);


            controlsExpandable = findViewById(R.id.expandable_layout);
            controlsExpandable.setOnExpansionUpdateListener(new ExpandStateListener(this));

            volumeRegion = findViewById (R.id.region_volume);
            brightnessRegion = findViewById (R.id.region_brightness);


            enableAllButton = findViewById (R.id.btnEnableAllControl);
            enableAllButton.setOnClickListener(new UnlockControlsClickListener(this));

            skipPrev10sLayout = findViewById (R.id.layout_skip_pre_10s);
            skipNext10sLayout = findViewById (R.id.layout_skip_next_10s);
            previewFrame = findViewById (R.id.previewFrameLayout);
            previewImageView = findViewById (R.id.preImageView);
            previewTimeBar = findViewById (R.id.previewTimebar);
            // The preview time bar gets a seek listener, a PreviewFrameLoader for thumbnails, and
            // this activity as its preview-change listener.
            previewTimeBar.addListener (new SeekBarListener(this));
            previewTimeBar.setPreviewLoader (new PreviewFrameLoader(this));
            previewTimeBar.addOnPreviewChangeListener (this);
            RelativeLayout playPausePanel = findViewById (R.id.layout_btn_bot);

            playPauseButton = findViewById (R.id.btnPlayPause);
            playPauseButton.setImageDrawable (playPauseDrawable);
            // Starts the drawable in the player's current state: pause while playWhenReady is
            // true, play otherwise.
            if (playbackManager.getPlayer ().getPlayWhenReady ()) {
                playPauseDrawable.showPause (true);
            } else {
                playPauseDrawable.showPlay (true);
            }
            playPauseButton.setOnClickListener (new PlayPauseClickListener(this));

            resizeButton = findViewById(R.id.btnResize);
            resizeButton.setOnClickListener(new ResizeModeClickListener(this));

            skipPrev10sButton = findViewById(R.id.btn_skip_pre_10s);
            skipPrev10sButton.setOnClickListener(new RewindClickListener(this));

            skipNext10sButton = findViewById(R.id.btn_skip_next_10s);
            skipNext10sButton.setOnClickListener(new ForwardClickListener(this));

            skipNextButton = findViewById(R.id.btn_skip_next);

            skipNextButton.setOnClickListener(new NextClickListener(this));

            skipPrevButton = findViewById(R.id.btn_skip_pre);

            skipPrevButton.setOnClickListener(new PreviousClickListener(this));

            lockButton = findViewById(R.id.btnLock);

            lockButton.setOnClickListener(new LockControlsClickListener(this));

            controlContainer = findViewById(R.id.layout_all_control_container);

            // Its first run is 500 ms after creation; onResume later removes and re-posts it.
            hideControlsRunnable = new PlaybackUpdater(this);


            controlContainer.postDelayed (hideControlsRunnable, 500);
            controlContainer.setOnClickListener(new ShowControlsClickListener(this));

            playlistView = findViewById(R.id.recyclerView_playlist);
            playlistView.setLayoutManager (new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            playlistAdapter = new PlaylistAdapter(this);
            playlistView.setAdapter(playlistAdapter);
            // The adapter shows the controller's playlist, and the list scrolls only when the
            // playing index lies within 0 to size - 1. For example, index 3 in a 10-item list
            // scrolls, while -1 does not.
            playlistAdapter.setItems(playbackManager.playlist);
            if (lastPlaylistIndex != playbackManager.getPlayingIndex ()) {
                lastPlaylistIndex = playbackManager.getPlayingIndex ();
                if (lastPlaylistIndex >= 0 && lastPlaylistIndex < playbackManager.playlist.size ()) {
                    playlistView.scrollToPosition (lastPlaylistIndex);
                }
            }
            playlistExpandable = findViewById(R.id.expandable_recyclerView_layout);

            closeListButton = findViewById(R.id.btn_CloseList);


            closeListButton.setOnClickListener(new PlaylistToggleClickListener(this));


            // Runs last so that the skip layouts, toolbar and expand button it changes are already
            // assigned.
            int orientation = getResources().getConfiguration().orientation;
            applyOrientationLayout(orientation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // controlContainer is null when onCreate found no player.
        if (controlContainer != null) {
            // Stops a pending PlaybackUpdater from running while the activity is paused.
            controlContainer.removeCallbacks(hideControlsRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controlContainer != null) {
            // onCreate has posted it already on a first start; it is queued once.
            controlContainer.removeCallbacks(hideControlsRunnable);
            controlContainer.postDelayed(hideControlsRunnable, 500);
        }
    }

    /**
     * Margins are 50 dp in landscape and 10 dp in portrait: at density 2.75, 137 and 27 px.
     * Orientations other than landscape and portrait leave visibility and margins as they are.
     */
    public final void applyOrientationLayout (int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hiện skip buttons ở landscape
            if (skipPrev10sLayout != null) skipPrev10sLayout.setVisibility(View.VISIBLE);
            if (skipNext10sLayout != null) skipNext10sLayout.setVisibility(View.VISIBLE);

            // Tăng MarginEnd
            if (toolbar != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
                params.setMarginEnd((int) (getDensity() * 50));
            }
            if (expandControlButton != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) expandControlButton.getLayoutParams();
                params.setMarginEnd((int) (getDensity() * 50));
            }

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Ẩn skip buttons ở portrait
            if (skipPrev10sLayout != null) skipPrev10sLayout.setVisibility(View.GONE);
            if (skipNext10sLayout != null) skipNext10sLayout.setVisibility(View.GONE);

            if (toolbar != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
                params.setMarginEnd((int) (getDensity() * 10));
            }
            if (expandControlButton != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) expandControlButton.getLayoutParams();
                params.setMarginEnd((int) (getDensity() * 10));
            }
        }
    }


    /**
     * Maps the ActivityInfo request constants to the rotation icon; any other value leaves the
     * icon unchanged. The value is saved under "screen_orientation" even when rotationButton is
     * null, and apply() writes it asynchronously.
     */
    public final void updateOrientation(int orientation) {
        if (rotationButton != null) {
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    rotationButton.setIcon(IconValue.PHONE_ROTATE_LANDSCAPE);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    rotationButton.setIcon(IconValue.PHONE_ROTATE_PORTRAIT);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
                    rotationButton.setIcon(IconValue.SCREEN_ROTATION);
                    break;
            }
        }

        // Lưu lại orientation mới
        AppSettings.getInstance(this);
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putInt("screen_orientation", orientation);
        editor.apply();
    }

    /**
     * The dp-to-pixel factor used for the margins in applyOrientationLayout.
     */
    public final float getDensity () {
        return getResources ().getDisplayMetrics ().density;
    }



    /**
     * Returns -1 if getStreamMaxVolume throws. Otherwise the result is clamped to at least 1, so a
     * missing AudioManager or a reported 0 gives 1, and 15 stays 15.
     */
    public final int getMaxVolume() {
        int maxVolume = 0;

        AudioManager am = (AudioManager) PlayVideoActivity.this.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            try {
                maxVolume = am.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
            } catch (Throwable t) {
                t.printStackTrace ();
                return -1;
            }
        }

        return maxVolume < 1 ? 1 : maxVolume;

    }

    /**
     * Returns 0 when no AudioManager is available; no exception is caught here.
     */
    public final int getCurrentVolume() {
        int currentVolume = 0;
        AudioManager am = (AudioManager) PlayVideoActivity.this.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            currentVolume = am.getStreamVolume (AudioManager.STREAM_MUSIC);
        }
        return currentVolume;

    }

    /**
     * The preview bar's player callbacks are implemented as no-ops.
     */
    @Override public void onPlaybackStateChanged (Player player, int state) {
    }

    @Override public void onPlaybackPositionChanged (Player player, int position) {
    }

    @Override public void onPlaybackTrackChanged (Player player, int trackId, boolean done) {
    }

    @TargetApi (Build.VERSION_CODES.M)
    @Override public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);

        // Settings.canDrawOverlays needs API 23. A different request code or a refused permission
        // leaves the activity as it is.
        if (requestCode == overlayRequestCode && Settings.canDrawOverlays (this)) {
            // Permission granted: the popup is shown and this screen finishes without pausing.
            stopPlaybackAndFinish();
        }
    }


    /**
     * Called only when the activity handles configuration changes itself instead of being
     * recreated; only the orientation layout is re-applied.
     */
    @Override public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged (newConfig);
        applyOrientationLayout (newConfig.orientation);
    }



    @Override public void onStop () {
        super.onStop ();

        // Pauses on stop only when background audio is off, the stop did not come from
        // stopPlaybackAndFinish, a player exists, its getPlayWhenReady() check passes and a service is bound.
        // Because the action toggles, the getPlayWhenReady() check decides whether it is sent at all.
        if (!AppSettings.getInstance (this).isBackgroundAudioEnabled () && !skipPauseOnStop && playbackManager.getPlayer () != null && playbackManager
                .getPlayer ().getPlayWhenReady ()) {
            // The service may be absent even when a player exists, in which case nothing is sent.
            VideoService service = playbackManager.service;
            if (service != null) {
                service.performAction ("melmelio.snack.video.player.togglepause");
            }
        }
        // Cleared on every stop, whether or not the pause was sent, so a later stop behaves
        // normally again.
        skipPauseOnStop = false;
    }

    @Override public void onDestroy () {
        super.onDestroy ();
    }


    @Override public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflates the more_option menu, whose items onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.more_option, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId ();
        if (itemId == R.id.action_menu) {
            if (playlistExpandable != null) {
                // Toggles the playlist panel and then re-applies immersive full-screen flags on
                // the decor view each time.
                playlistExpandable.toggle();

                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }

        }else if (itemId == R.id.action_info) {
            // The info dialog reads the controller's current item and shows nothing when it is
            // null.
            VideoFileInfo currentMedia = playbackManager.currentItem;
            if (currentMedia != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder (this);
                // Inflated without a parent, since the dialog supplies the container through
                // setView.
                View dialogView = getLayoutInflater ().inflate (R.layout.content_video_info, null);
                ((TextView) dialogView.findViewById (R.id.txtVideoTitle)).setText (currentMedia.title);
                ((TextView) dialogView.findViewById (R.id.txtLocation_value)).setText (currentMedia.path);
                ((TextView) dialogView.findViewById (R.id.txtFormat_value)).setText (PermissionUtil.getFormat (currentMedia.path));
                ((TextView) dialogView.findViewById (R.id.txtDuration_value)).setText (currentMedia.duration);
                ((TextView) dialogView.findViewById (R.id.txtDateAdded_value)).setText (currentMedia.dateAdded);
                ((TextView) dialogView.findViewById (R.id.txtFileSize_value)).setText (currentMedia.size);
                ((TextView) dialogView.findViewById (R.id.txResolution_value)).setText (currentMedia.resolution);
                builder.setView (dialogView);
                AlertDialog dialog = builder.create ();
                dialog.show ();
            }
        } else if (itemId == R.id.action_share) {
            VideoFileInfo currentMedia = playbackManager.currentItem;
            if (currentMedia != null) {
                // Share intent built by PermissionUtil for the current item, shown through a
                // system chooser titled with action_share.
                startActivity (Intent.createChooser(PermissionUtil.createShareIntent(this, currentMedia), getString(R.string.action_share)));
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }



}
