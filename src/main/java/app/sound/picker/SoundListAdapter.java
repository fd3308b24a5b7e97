/*
 * Shows a list of Sound entries as rows in a RecyclerView. Each row is inflated from
 * item_sound_layout. Binding fills in the name, description and image, then attaches three click
 * listeners, for the row, the done button and the favourite button. All three pass the row's
 * bind-time position and sound to the same ItemActionHandler. The sounds list is held by
 * reference, so its current size is the item count.
 */
package app.sound.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import common.AppConstants;

import sounds.Sound;

import helpers.MathUtils;

public class SoundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public ArrayList<Sound> sounds;
    public Context context;
    public ItemActionHandler listener;

    public SoundListAdapter(final Context ctx, final ArrayList<Sound> sounds, final ItemActionHandler listener)
    {
        context = ctx;
        this.sounds = sounds;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
    {
        final View view = MathUtils.inflate(parent, R.layout.item_sound_layout, parent, false);
        // The width is fixed in pixels at the screen width minus 50, so a 1080 screen gives 1030,
        // and the height wraps the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.screenWidth - 50, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SoundViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final SoundViewHolder holder = (SoundViewHolder) viewHolder;
        // A holder marked not recyclable is not reused for another position, so the positions
        // captured in its listeners stay with it.
        holder.setIsRecyclable(false);
        final Sound sound = sounds.get(position);
        // Any exception while binding is caught and ignored, so a failure leaves the row with only
        // the steps done before it.
        try
        {
            holder.nameText.setText(sound.name);
            holder.descriptionText.setText(sound.description);

            // An image is set only for a non-null, non-empty URL; otherwise the image view is left
            // as it is.
            if (sound.imageUrl != null && !sound.imageUrl.equals(""))
            {
                Log.d(AppConstants.logTag, sound.imageUrl);
                holder.soundImage.setImageURI(Uri.parse(sound.imageUrl));
            }

            // The favourite icon is set to the same drawable on every bind, whatever the sound.
            holder.favButton.setImageDrawable(context.getDrawable(R.drawable.ic_my_favourite));

            // SoundActionHandler uses this position to remove the row after a favourite reply.
            ItemClickListener itemClickListener = new ItemClickListener(holder, listener, position, sounds.get(position));
            holder.itemView.setOnClickListener(itemClickListener);

            ItemButtonClickListener buttonClickListener = new ItemButtonClickListener(holder, listener, position, sounds.get(position));
            holder.doneButton.setOnClickListener(buttonClickListener);

            ItemFavClickListener favClickListener = new ItemFavClickListener(holder, listener, position, sounds.get(position));
            holder.favButton.setOnClickListener(favClickListener);
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public int getItemCount()
    {
        return sounds.size();
    }

    /**
     * Looks up the five row views once for each inflated row; an id missing from the layout leaves
     * its field null.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView descriptionText;
        public SimpleDraweeView soundImage;
        public ImageButton doneButton;
        public ImageButton favButton;

        public SoundViewHolder(View itemView)
        {
            super(itemView);
            doneButton = itemView.findViewById(R.id.done);
            favButton = itemView.findViewById(R.id.fav_btn);
            nameText = itemView.findViewById(R.id.sound_name);
            descriptionText = itemView.findViewById(R.id.description_txt);
            soundImage = itemView.findViewById(R.id.sound_image);
        }
    }

    /**
     * A marker type with no methods; the click listeners cast it to SoundActionHandler to call
     * handleClick.
     */
    public interface ItemActionHandler
    {
    }
}
