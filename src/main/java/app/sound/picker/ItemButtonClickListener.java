/*
 * Forwards a click on a row's done button to SoundActionHandler, passing the row's position and
 * sound. The handler then picks its action from the id of the clicked view.
 */
package app.sound.picker;

import android.view.View;

import androidx.annotation.NonNull;

import sounds.Sound;

public class ItemButtonClickListener implements View.OnClickListener
{
    public final int position;
    public final Sound sound;
    public final SoundListAdapter.ItemActionHandler handler;

    public ItemButtonClickListener(@NonNull final SoundListAdapter.SoundViewHolder holder, @NonNull final SoundListAdapter.ItemActionHandler handler, final int position, final Sound sound)
    {
        this.handler = handler;
        this.position = position;
        this.sound = sound;
    }

    /**
     * The stored handler is cast to SoundActionHandler, so any other ItemActionHandler makes each
     * click throw ClassCastException.
     */
    @Override
    public void onClick(final View v)
    {
        ((SoundActionHandler) handler).handleClick(v, position, sound);
    }
}
