/*
 * Sends a tap on a sound row's Done button to the row's handler, with the position and sound fixed
 * when the listener was built. handler must be a SoundActionHandler, or the cast throws
 * ClassCastException.
 */
package sounds;

import android.view.View;

public class DoneButtonClickListener implements View.OnClickListener {

    public final int position;
    public final Sound sound;
    public final SoundAdapter.OnSoundActionListener handler;

    public DoneButtonClickListener(SoundAdapter.SoundViewHolder viewHolder, SoundAdapter.OnSoundActionListener handler, int position, Sound sound) {
        this.handler = handler;
        this.position = position;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        ((SoundActionHandler) handler).onAction(v, position, sound);
    }
}
