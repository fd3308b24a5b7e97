package app.sound.picker;

/**
 * The fragment is not stored, and start callbacks have no effect.
 */
public class PlaybackStartListener implements r4.e_2
{
    public PlaybackStartListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void a()
    {
    }
}
