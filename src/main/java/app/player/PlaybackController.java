/*
 * Holds playback state shared across screens and reads through the bound service to its ExoPlayer.
 * The two foreground methods act only when the player is in STATE_READY. The remaining fields
 * carry position, playlist, queue, current item and folder, and flags that screens set and read.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import media.VideoFileInfo;
import folder.FolderInfo;

import melmelio.snack.video.player.videoService.VideoService;

import java.util.ArrayList;

/**
 * Shared playback state, reached through the static instance. The service stays null until
 * BaseVideoActivity's connection sets it, so getPlayer returns null and getPlayingIndex returns -1
 * until then.
 */
public class PlaybackController {
    public VideoService service;

    public SimpleExoPlayer getPlayer() {
        if (service == null) {
            return null;
        }
        return service.playerHolder.exoPlayer;
    }
    public void stopForegroundService(){
        if(service == null)
            return;

        // Only STATE_READY stops the service; idle, buffering or ended leave the notification and
        // service as they are. The order is: leave foreground, cancel the notification, pause,
        // then shut the service down.
        int state = service.playerHolder.exoPlayer.getPlaybackState();

        if(state == Player.STATE_READY)
        {
            if(service.notificationManager != null){
                service.stopForeground(true);
                service.notificationManager.cancel(service.notificationId);
                service.playerHolder.exoPlayer.setPlayWhenReady(false);
                service.shutdown();

            }
        }//END of if STATE
    }

    public void startForegroundNotification(){
        if(service == null)
            return;

        int state = service.playerHolder.exoPlayer.getPlaybackState();

        if(state == Player.STATE_READY)
        {
            // The notification is built once for the null check and again for startForeground.
            if(service.buildNotification() != null)
                service.startForeground(service.notificationId, service.buildNotification());
        }
    }

    public int getPlayingIndex(){
        if(service == null) {
            return -1;
        }
        else return service.getPlayingIndex();
    }


    public long position = 0L;
    public int windowIndex = 0;
    /** True while the user drags the player screen's time bar. */
    public boolean seeking = false;

    public ArrayList<VideoFileInfo> playlist = new ArrayList<>();
    public ArrayList<VideoFileInfo> queue = new ArrayList<>();
    public VideoFileInfo currentItem;
    public static final PlaybackController instance = new PlaybackController();

    public FolderInfo currentFolder;
    public boolean autoStart = true;
    public boolean active = false;
    public boolean stopped = false;
    public boolean selectionMode = false;
    /**
     * BaseVideoActivity's service connection clears this flag, shows the popup, requests overlay
     * permission and closes that screen.
     */
    public boolean resumePending = false;
}
