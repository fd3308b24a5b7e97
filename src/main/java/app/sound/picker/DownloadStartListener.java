/*
 * Receives start events for the sound download that SoundActionHandler starts, and takes no action
 * on them.
 */
package app.sound.picker;

public class DownloadStartListener implements downloader.OnStartListener
{
    public DownloadStartListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onStart()
    {
    }
}
