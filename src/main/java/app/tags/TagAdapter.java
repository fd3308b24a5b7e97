/*
 * Turns a text's #tags into a horizontal row of tappable chips: findTags pulls the tag words out
 * of the text, the adapter binds one chip per word, and a chip's tap passes its word to the
 * TagSelectListener. The adapter keeps the list it is given rather than a copy, so the caller and
 * the adapter share it.
 */
package app.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melmelio.snack.video.player.R;

/**
 * The #tags of a video's description as a row of chips; a tap hands the tag (without "#") to the
 * listener.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    /**
     * Receives the tapped tag without its "#" prefix, exactly as findTags stored it.
     */
    public interface TagSelectListener {
        void openMenuFragment(String tag);
    }

    public Context context;
    public ArrayList<String> tags;
    public TagSelectListener listener;

    public TagAdapter(Context context, ArrayList<String> tags, TagSelectListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    /** The words of text that start with "#", without the "#", in order. */
    public static ArrayList<String> findTags(String text) {
        ArrayList<String> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        // \w+ matches letters, digits and underscores. So "#cats_2!" yields "cats_2", while a lone
        // "#" or "#!" yields nothing. "a#b" yields "b", since no space is needed before the "#".
        Matcher matcher = Pattern.compile("#(\\w+)").matcher(text);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // Held in a final local so each chip's click handler reports the tag it was bound with,
        // even after the holder is recycled.
        final String tag = tags.get(position);
        // Stored tags lack the "#", so it is added back only for display.
        holder.tagText.setText("#" + tag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openMenuFragment(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(View view) {
            super(view);
            tagText = view.findViewById(R.id.tag_txt);
        }
    }
}
