package app.sound.picker;

/**
 * The fragment is not stored, and pause callbacks have no effect.
 */
public class PausePlaybackListener implements downloader.OnPauseListener
{
    public PausePlaybackListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onPause()
    {
    }
}
