package app.player;

import a8.g0_2;

import android.content.Context;

import melmelio.snack.video.player.R;

/**
 * Holds one player with its track selector and data source factory. The constructor always creates
 * the player, so a null player only appears if the public field is cleared later.
 */
public class MediaPlayerHolder {
    public Context context;
    public g0_2 exoPlayer;
    public e9.c_2 trackSelector;
    public g9.k_2.a dataSourceFactory;
    public PlaybackController state = PlaybackController.instance;

    public MediaPlayerHolder(Context context) {
        this.context = context;

        g9.o_2 bandwidthMeter = new g9.o_2();
        dataSourceFactory =
                new g9.q_2(context, h9.a0_2.o(context, context.getString(R.string.app_name)));

        // Track Selector that depicts audio and video options
        e9.a.a_2 videoTrackSelectionFactory = new e9.a.a_2(bandwidthMeter);
        trackSelector = new e9.c_2(videoTrackSelectionFactory);
        exoPlayer = a8.k_2.b(context, trackSelector);

        // Start playback
        exoPlayer.b(true);

    }

    /**
     * Returns false instead of throwing when the player field has been cleared.
     */
    public boolean isPlaying() {
        if(exoPlayer == null) {
            return false;
        }

        return exoPlayer.i();
    }

    public void setPlaying(boolean playing)
    {
        if(exoPlayer == null) return;
        exoPlayer.b(playing);
    }
}
