package app.sound.picker;

/**
 * The fragment is not stored, and progress callbacks have no effect.
 */
public class DownloadProgressListener implements downloader.OnProgressListener
{
    public DownloadProgressListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onProgress(final downloader.Progress progress)
    {
    }
}
