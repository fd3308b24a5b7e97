package app.sound.picker;

/**
 * The fragment is not stored, and pause callbacks have no effect.
 */
public class PausePlaybackListener implements r4.c_2
{
    public PausePlaybackListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void onPause()
    {
    }
}
