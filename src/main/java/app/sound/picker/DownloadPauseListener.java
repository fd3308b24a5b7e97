/*
 * Receives pause events for the sound download that SoundActionHandler starts, and takes no action
 * on them.
 */
package app.sound.picker;

public class DownloadPauseListener implements downloader.OnPauseListener
{
    public DownloadPauseListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onPause()
    {
    }
}
