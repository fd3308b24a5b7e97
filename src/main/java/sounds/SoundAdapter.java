/*
 * Binds a list of Sound objects to RecyclerView rows, showing each sound's name, description,
 * favourite icon and image. Taps on the row, the done button and the favourite button go to
 * click-listener objects built from the holder, the shared OnSoundActionListener, the position and
 * the sound.
 */
package sounds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import common.AppConstants;

import helpers.MathUtils;

public class SoundAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Sound> sounds;
    public OnSoundActionListener listener;

    public SoundAdapter(Context context, ArrayList<Sound> sounds, OnSoundActionListener listener) {
        this.context = context;
        this.sounds = sounds;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = MathUtils.inflate(parent, R.layout.item_sound_layout, parent, false);
        // Each row gets a fixed width of the screen width less 50 pixels and wraps its content
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.screenWidth - 50, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SoundViewHolder(view);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SoundViewHolder viewHolder = (SoundViewHolder) holder;
        // Marks the holder as not recyclable, so the RecyclerView does not reuse it for other
        // positions while it is marked.
        viewHolder.setIsRecyclable(false);
        Sound sound = sounds.get(position);

        try {
            OnSoundActionListener onSoundActionListener = listener;
            // New listeners are created on every bind, each capturing this position and sound, so
            // taps report the item as it was when bound.
            viewHolder.itemView.setOnClickListener(new RowClickListener(viewHolder, onSoundActionListener, position, sound));
            viewHolder.doneButton.setOnClickListener(new DoneButtonClickListener(viewHolder, onSoundActionListener, position, sound));
            viewHolder.favouriteButton.setOnClickListener(new FavouriteButtonClickListener(viewHolder, onSoundActionListener, position, sound));

            viewHolder.nameText.setText(sound.name);
            viewHolder.descriptionText.setText(sound.description);
            // "1".equals keeps a null favourite value from throwing and shows it as not favourite.
            if ("1".equals(sound.favourite)) {
                viewHolder.favouriteButton.setImageDrawable(context.getDrawable(R.drawable.ic_my_favourite));
            } else {
                viewHolder.favouriteButton.setImageDrawable(context.getDrawable(R.drawable.ic_my_un_favourite));
            }
            if ("".equals(sound.imageUrl)) {
                sound.imageUrl = "Null";
            }
            // A null image URL leaves the image view unchanged.
            if (sound.imageUrl != null && !sound.imageUrl.equals("")) {
                Log.d(AppConstants.logTag, sound.imageUrl);
                viewHolder.imageView.setImageURI(Uri.parse(sound.imageUrl));
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, descriptionText;
        public SimpleDraweeView imageView;
        public ImageButton doneButton;
        public ImageButton favouriteButton;

        /**
         * Looks up the child views once so that binding does not search the layout again.
         */
        public SoundViewHolder(View itemView) {
            super(itemView);
            doneButton = itemView.findViewById(R.id.done);
            favouriteButton = itemView.findViewById(R.id.fav_btn);
            nameText = itemView.findViewById(R.id.sound_name);
            descriptionText = itemView.findViewById(R.id.description_txt);
            imageView = itemView.findViewById(R.id.sound_image);
        }
    }

    public interface OnSoundActionListener {

    }
}
