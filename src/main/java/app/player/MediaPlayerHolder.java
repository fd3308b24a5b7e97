/*
 * Builds and owns one ExoPlayer for a context, wired with an adaptive track selector, a bandwidth
 * meter and a media source factory that reads through a data source carrying the app's user agent.
 * Playback is requested right away, so media added later starts once ready; isPlaying and
 * setPlaying read and write that play-when-ready flag rather than the actual playing state.
 */
package app.player;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import android.content.Context;

import melmelio.snack.video.player.R;

public class MediaPlayerHolder {
    public Context context;
    public SimpleExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;
    /**
     * Taken from the shared PlaybackController instance when the holder is made.
     */
    public PlaybackController state = PlaybackController.instance;

    public MediaPlayerHolder(Context context) {
        this.context = context;

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));

        // Track Selector that depicts audio and video options
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // The adaptive factory lets the selector switch video tracks by measured bandwidth.
        trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();

        // Start playback
        exoPlayer.setPlayWhenReady(true);

    }

    public boolean isPlaying() {
        // With no player, reports not playing.
        if(exoPlayer == null) {
            return false;
        }

        return exoPlayer.getPlayWhenReady();
    }

    public void setPlaying(boolean playing)
    {
        if(exoPlayer == null) return;
        exoPlayer.setPlayWhenReady(playing);
    }
}
