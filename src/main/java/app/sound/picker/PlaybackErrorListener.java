package app.sound.picker;

/**
 * The fragment is not stored, and error callbacks have no effect.
 */
public class PlaybackErrorListener implements downloader.OnProgressListener
{
    public PlaybackErrorListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onProgress(final downloader.Progress errorCode)
    {
    }
}
