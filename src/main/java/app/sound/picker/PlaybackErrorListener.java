package app.sound.picker;

/**
 * The fragment is not stored, and error callbacks have no effect.
 */
public class PlaybackErrorListener implements r4.d_2
{
    public PlaybackErrorListener(final SoundListFragment fragment)
    {
    }

    @Override
    public void a(final r4.f_2 errorCode)
    {
    }
}
