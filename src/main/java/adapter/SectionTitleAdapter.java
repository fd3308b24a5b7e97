/*
 * Drives a RecyclerView of section names taken from SectionItem entries, with the field selected
 * deciding which title is coloured. A tap stores the tapped position in selected, rebinds every
 * row so the old and new titles swap colours, and only then reports the position to the Callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import discover.SectionItem;

import melmelio.snack.video.player.R;

/**
 * The Explore tab's row of section titles; the selected one is coloured, and a tap hands its
 * position to the callback.
 */
public class SectionTitleAdapter extends RecyclerView.Adapter<SectionTitleAdapter.TitleViewHolder> {

    public interface Callback {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<SectionItem> items;
    public Callback callback;
    /**
     * Index of the highlighted title. It starts at 0, so the first title is coloured before any
     * tap, and only a tap changes it.
     */
    public int selected;

    public SectionTitleAdapter(Context context, ArrayList<SectionItem> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, int position) {
        holder.name.setText(items.get(position).sectionName);
        // The colour is set on every bind, so a recycled row never keeps the highlight of the
        // title it showed before.
        holder.name.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.discovery_color : R.color.darkgray));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, because the
                // listener captures the holder and the row may have moved since binding.
                // NO_POSITION means the row is leaving, and the tap is ignored.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = at;
                // A full refresh is needed because two rows change colour: the previous selection
                // and the new one.
                notifyDataSetChanged();
                callback.onItemClick(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public TitleViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.section_name);
        }
    }
}
