package melmelio.snack.video.player.videoService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.player.MediaPlayerHolder;
import app.player.PlaybackController;
import drawable.PlayPauseDrawable;
import media.VideoFileInfo;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.R;
import playerui.DragTouchListener;
import playerui.PopupResizeListener;
import playerui.MediaSessionCallback;
import playerui.OpenFullPlayerListener;
import playerui.PauseToggleListener;
import playerui.ProgressUpdater;
import playerui.StopListener;
import playerui.TouchInterceptLayout;
import util.AppSettings;

/**
 * The playback service. It owns the one player (through MediaPlayerHolder), loaded with
 * PlaybackController's playlist and starting at its current item, and shows it in the full-screen
 * player, in the floating popup window, or as audio only with the notification. Screens bind to it
 * and reach it through PlaybackController.instance.service.
 */
public class VideoService extends Service {
    public static final String ACTION_NEXT = "melmelio.snack.video.player.next";
    public static final String ACTION_PREVIOUS = "melmelio.snack.video.player.previous";
    public static final String ACTION_TOGGLE_PAUSE = "melmelio.snack.video.player.togglepause";
    public static final String ACTION_CLOSE = "melmelio.snack.video.player.close";
    public static final String CHANNEL_ID = "playback";

    public final VideoBinder binder = new VideoBinder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayerHolder playerHolder;
    public MediaSessionCompat mediaSession;
    public NotificationManager notificationManager;
    public int notificationId = 1;
    public BackgroundAudioSetting settings = new BackgroundAudioSetting();

    // The popup window. player (its video view) is null while no popup shows.
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View overlayLayout;
    public PlayerView player;
    public ImageButton controlButton;
    public RelativeLayout controlsLayout;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    public ProgressUpdater progressUpdater = new ProgressUpdater(this);
    public long lastTouchTime;
    public boolean isPlaying;
    public boolean largePopup = false;

    public class VideoBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    /** The background-audio setting: with it on, closing the popup leaves the audio playing. */
    public class BackgroundAudioSetting {
        public boolean isEnabled() {
            return AppSettings.getInstance(VideoService.this).isBackgroundAudioEnabled();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerHolder = new MediaPlayerHolder(this);
        playerHolder.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                VideoFileInfo item = itemOf(mediaItem);
                if (item != null) {
                    PlaybackController.instance.currentItem = item;
                }
                refresh();
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                refresh();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                refresh();
            }
        });
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_playback), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        mediaSession = new MediaSessionCompat(this, "VideoService");
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setActive(true);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            // A notification button.
            performAction(action);
        } else {
            // Started by a screen (startForegroundService on O+): go foreground at once, and stay
            // there (with the notification) only while background audio is on or something plays.
            startForeground(notificationId, buildNotification());
            if (!settings.isEnabled() && !playerHolder.exoPlayer.isPlaying()) {
                stopForeground(true);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopOverlay();
        mediaSession.setActive(false);
        mediaSession.release();
        playerHolder.exoPlayer.release();
        if (PlaybackController.instance.service == this) {
            PlaybackController.instance.service = null;
        }
        super.onDestroy();
    }

    /** Runs one of the next / previous / togglepause / close actions. */
    public void performAction(String action) {
        if (ACTION_NEXT.equals(action)) {
            next();
        } else if (ACTION_PREVIOUS.equals(action)) {
            previous();
        } else if (ACTION_TOGGLE_PAUSE.equals(action)) {
            if (playerHolder.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (ACTION_CLOSE.equals(action)) {
            close();
        }
    }

    public void play() {
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        if (exo.getMediaItemCount() == 0) {
            if (PlaybackController.instance.currentItem != null) {
                stop(false);
            }
            return;
        }
        if (exo.getPlaybackState() == Player.STATE_IDLE) {
            // Stopped by close: resume where it stopped.
            PlaybackController controller = PlaybackController.instance;
            int window = Math.max(0, Math.min(controller.windowIndex, exo.getMediaItemCount() - 1));
            exo.seekTo(window, Math.max(0, controller.position));
            controller.position = 0;
            exo.prepare();
        } else if (exo.getPlaybackState() == Player.STATE_ENDED) {
            exo.seekTo(exo.getCurrentWindowIndex(), 0);
        }
        exo.setPlayWhenReady(true);
    }

    public void pause() {
        playerHolder.exoPlayer.setPlayWhenReady(false);
    }

    /** The next item of the playlist, following the player's repeat and shuffle modes. */
    public void next() {
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        if (exo.hasNext()) {
            exo.next();
        }
    }

    /** The previous item, or the start of this one when it is the first. */
    public void previous() {
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        if (exo.hasPrevious()) {
            exo.previous();
        } else {
            exo.seekTo(exo.getCurrentWindowIndex(), 0);
        }
    }

    /** The media session's stop: the same as the close action. */
    public void stop() {
        close();
    }

    /**
     * Closes the popup, stops playback (keeping the playlist; play resumes at the position kept in
     * PlaybackController) and drops the notification.
     */
    public void close() {
        stopOverlay();
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        if (exo.getPlaybackState() != Player.STATE_IDLE) {
            PlaybackController.instance.position = exo.getCurrentPosition();
            PlaybackController.instance.windowIndex = exo.getCurrentWindowIndex();
        }
        exo.setPlayWhenReady(false);
        exo.stop();
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Stops the player. Unless told to stay stopped, it then restarts from the start of
     * PlaybackController.instance.currentItem within the controller's playlist, as audio only when
     * the audio mode is set.
     */
    public void stop(boolean stayStopped) {
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        exo.stop(true);
        if (stayStopped) {
            return;
        }
        PlaybackController controller = PlaybackController.instance;
        VideoFileInfo current = controller.currentItem;
        if (current == null) {
            return;
        }
        ArrayList<VideoFileInfo> items = new ArrayList<>();
        if (controller.playlist != null && controller.playlist.contains(current)) {
            items.addAll(controller.playlist);
        } else {
            items.add(current);
        }
        List<MediaItem> mediaItems = new ArrayList<>();
        for (VideoFileInfo video : items) {
            mediaItems.add(new MediaItem.Builder().setUri(uriOf(video)).setTag(video).build());
        }
        exo.setMediaItems(mediaItems, items.indexOf(current), 0);
        // A new start drops the resume point that close kept.
        controller.position = 0;
        controller.windowIndex = items.indexOf(current);
        // The audio mode ("play as audio") applies to this start only.
        AppSettings appSettings = AppSettings.getInstance(this);
        boolean audioOnly = appSettings.isAudioMode();
        if (audioOnly) {
            appSettings.setAudioMode(false);
            stopOverlay();
        }
        setVideoEnabled(!audioOnly);
        exo.prepare();
        exo.setPlayWhenReady(true);
        if (audioOnly) {
            // No screen shows it: it plays in the background with its notification.
            startForeground(notificationId, buildNotification());
        }
        refresh();
    }

    /** The player screen is opening: plays the current item as video. */
    public void ready() {
        leaveAudioMode();
        playerHolder.exoPlayer.setPlayWhenReady(true);
        refresh();
    }

    /**
     * Shows the current item in the popup window (true) or closes the popup (false), loading the
     * item first when the player holds another one.
     */
    public void showPopup(boolean popup) {
        VideoFileInfo current = PlaybackController.instance.currentItem;
        if (current != null && itemOf(playerHolder.exoPlayer.getCurrentMediaItem()) != current) {
            stop(false);
        }
        if (popup) {
            leaveAudioMode();
            showOverlay();
        } else {
            stopOverlay();
        }
    }

    /** Index of the playing item in PlaybackController's playlist, -1 when it is not there. */
    public int getPlayingIndex() {
        PlaybackController controller = PlaybackController.instance;
        if (controller.playlist == null || controller.currentItem == null) {
            return -1;
        }
        return controller.playlist.indexOf(controller.currentItem);
    }

    /** Ends the started service: the popup closes; the player lives on while screens are bound. */
    public void shutdown() {
        stopOverlay();
        stopSelf();
    }

    public void showOverlay() {
        if (overlayLayout != null) {
            return;
        }
        TouchInterceptLayout root = new TouchInterceptLayout(this, this);
        LayoutInflater.from(this).inflate(R.layout.popup_player, root, true);
        player = root.findViewById(R.id.popup_player_view);
        player.setUseController(false);
        player.setPlayer(playerHolder.exoPlayer);
        controlButton = root.findViewById(R.id.popup_btn_play_pause);
        controlButton.setImageDrawable(playPauseDrawable);
        isPlaying = playerHolder.isPlaying();
        if (isPlaying) {
            playPauseDrawable.showPause(false);
        } else {
            playPauseDrawable.showPlay(false);
        }
        controlButton.setOnClickListener(new PauseToggleListener(this));
        controlsLayout = root.findViewById(R.id.popup_controls);
        root.findViewById(R.id.popup_btn_close).setOnClickListener(new StopListener(this));
        root.findViewById(R.id.popup_btn_fullscreen).setOnClickListener(new OpenFullPlayerListener(this));
        root.findViewById(R.id.popup_btn_resize).setOnClickListener(new PopupResizeListener(this));
        root.setOnTouchListener(new DragTouchListener(this));

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        int[] size = popupSize();
        layoutParams = new WindowManager.LayoutParams(size[0], size[1], type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.addView(root, layoutParams);
        overlayLayout = root;
        lastTouchTime = System.currentTimeMillis();
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /** Removes the popup window; playback goes on. */
    public void stopOverlay() {
        handler.removeCallbacks(progressUpdater);
        if (overlayLayout != null) {
            windowManager.removeView(overlayLayout);
        }
        if (player != null) {
            player.setPlayer(null);
        }
        overlayLayout = null;
        player = null;
        controlButton = null;
        controlsLayout = null;
    }

    /**
     * Switches the popup between its small and large size and places it at (x, y), kept on the
     * screen. The caller applies layoutParams to the window.
     */
    public void relayout(int x, int y) {
        largePopup = !largePopup;
        if (layoutParams == null) {
            return;
        }
        int[] size = popupSize();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        layoutParams.x = Math.max(0, Math.min(x, dm.widthPixels - size[0]));
        layoutParams.y = Math.max(0, Math.min(y, dm.heightPixels - size[1]));
    }

    /** Width and height of the popup: half or the whole of the screen's shorter side, 16:9. */
    public int[] popupSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels);
        int width = largePopup ? side : side / 2;
        return new int[]{width, width * 9 / 16};
    }

    /** The playback notification with previous, play/pause, next and close buttons. */
    public Notification buildNotification() {
        boolean playing = playerHolder != null && playerHolder.isPlaying();
        VideoFileInfo current = PlaybackController.instance.currentItem;
        Intent open = new Intent(this, PlayVideoActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current != null && current.title != null ? current.title : getString(R.string.app_name))
                .setContentText(getString(R.string.app_name))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, pendingFlags()))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.notification_previous),
                        actionIntent(ACTION_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.notification_pause : R.string.notification_play),
                        actionIntent(ACTION_TOGGLE_PAUSE))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.notification_next),
                        actionIntent(ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.notification_close),
                        actionIntent(ACTION_CLOSE))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2));
        return builder.build();
    }

    public PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, VideoService.class).setAction(action);
        return PendingIntent.getService(this, action.hashCode(), intent, pendingFlags());
    }

    public static int pendingFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** Brings the media session, and the notification when it shows, up to date. */
    public void refresh() {
        if (mediaSession == null) {
            return;
        }
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        VideoFileInfo current = PlaybackController.instance.currentItem;
        MediaMetadataCompat.Builder meta = new MediaMetadataCompat.Builder();
        if (current != null && current.title != null) {
            meta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, current.title);
        }
        mediaSession.setMetadata(meta.build());
        int state = exo.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP)
                .setState(state, exo.getCurrentPosition(), 1f)
                .build());
        if (notificationShown()) {
            notificationManager.notify(notificationId, buildNotification());
        }
    }

    public boolean notificationShown() {
        if (notificationManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (android.service.notification.StatusBarNotification n : notificationManager.getActiveNotifications()) {
            if (n.getId() == notificationId) {
                return true;
            }
        }
        return false;
    }

    /** Gives the player its video back after an audio-only start. */
    public void leaveAudioMode() {
        AppSettings appSettings = AppSettings.getInstance(this);
        if (appSettings.isAudioMode()) {
            appSettings.setAudioMode(false);
        }
        setVideoEnabled(true);
    }

    /** Enables or disables the player's video renderers (disabled = audio only). */
    public void setVideoEnabled(boolean enabled) {
        SimpleExoPlayer exo = playerHolder.exoPlayer;
        DefaultTrackSelector selector = playerHolder.trackSelector;
        DefaultTrackSelector.ParametersBuilder params = selector.buildUponParameters();
        for (int i = 0; i < exo.getRendererCount(); i++) {
            if (exo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                params.setRendererDisabled(i, !enabled);
            }
        }
        selector.setParameters(params);
    }

    public static VideoFileInfo itemOf(MediaItem mediaItem) {
        if (mediaItem == null || mediaItem.playbackProperties == null) {
            return null;
        }
        Object tag = mediaItem.playbackProperties.tag;
        return tag instanceof VideoFileInfo ? (VideoFileInfo) tag : null;
    }

    /** A file path, or an address with a scheme (content:, file:, http:) as it is. */
    public static Uri uriOf(VideoFileInfo video) {
        String path = video.path == null ? "" : video.path;
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }
}
