package sounds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.MathUtils;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

/**
 * The sections of the sounds screen: one row per SoundCategory, its name over a sideways list of its
 * sounds (SoundAdapter). Row clicks go to a SoundActionHandler of this page, which reaches the
 * screen through pageHost.
 */
public class SoundsPage extends RecyclerView.Adapter<SoundsPage.SectionHolder> {

    /** What a page's row clicks act on; an ActivityHolder of the sounds screen. */
    public interface PageHost {
    }

    public final Context context;
    public final ArrayList<SoundCategory> categories;
    public PageHost pageHost;

    public SoundsPage(Context context, ArrayList<SoundCategory> categories, PageHost pageHost) {
        this.context = context;
        this.categories = categories;
        this.pageHost = pageHost;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(MathUtils.inflate(parent, R.layout.item_sound_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        SoundCategory category = categories.get(position);
        holder.title.setText(category.name);
        holder.sounds.setAdapter(new SoundAdapter(context, category.sounds, new SoundActionHandler(this)));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView sounds;

        public SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_name);
            sounds = itemView.findViewById(R.id.sounds_list);
            sounds.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
