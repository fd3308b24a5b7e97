package sounds;

import android.view.View;

public class RowClickListenerC implements View.OnClickListener {

    public final int position;
    public final Sound sound;
    public final SoundAdapter.OnSoundActionListener l;

    public RowClickListenerC(SoundAdapter.SoundViewHolder viewHolder, SoundAdapter.OnSoundActionListener handler, int position, Sound sound) {
        this.l = handler;
        this.position = position;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        ((SoundActionHandler) l).onAction(v, position, sound);
    }
}
