/*
 * Handles the reply to the favourite request sent by SoundActionHandler. It hides the loader,
 * removes the sound at the stored position from the fragment's list and tells the adapter that the
 * row is gone.
 */
package app.sound.picker;

import androidx.annotation.NonNull;

import common.AppUtils;
import common.ResponseCallback;

public class FavouriteResponseHandler implements ResponseCallback
{
    public final SoundListFragment fragment;
    public final int position;

    public FavouriteResponseHandler(@NonNull final SoundListFragment fragment, final int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(String responseString)
    {
        AppUtils.dismissLoader();
        // The position was captured when the row was bound, so it must still point at the same
        // sound in soundList when the reply arrives.
        fragment.soundList.remove(position);
        fragment.adapter.notifyItemRemoved(position);
        fragment.adapter.notifyDataSetChanged();
    }
}
