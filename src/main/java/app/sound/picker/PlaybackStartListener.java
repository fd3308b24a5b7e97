package app.sound.picker;

/**
 * The fragment is not stored, and start callbacks have no effect.
 */
public class PlaybackStartListener implements downloader.OnStartListener
{
    public PlaybackStartListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onStart()
    {
    }
}
