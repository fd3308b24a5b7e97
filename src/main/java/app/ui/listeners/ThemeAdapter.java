/*
 * RecyclerView adapter for the theme picker. Each row is filled with its theme's colour, and a
 * green check icon appears only on the row whose themeId equals selectedTheme. The selection
 * starts from the stored theme index read in the constructor. A row tap goes to
 * ThemeChoiceClickListener, which changes selectedTheme and calls setThemes to redraw every row.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import melmelio.snack.video.player.R;
import helpers.MathUtils;
import net.steamcrafted.materialiconlib.MaterialIconView;
import theme.ThemeItem;
import util.AppSettings;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public AppSettings settings;

    public ArrayList<ThemeItem> themes = new ArrayList<>();
    /**
     * Compared against each item's themeId, not against its position in the list.
     */
    public int selectedTheme = 0;


    public ThemeAdapter(Activity activity) {
        this.activity = activity;

        this.settings = new AppSettings(activity);

        selectedTheme = settings.getThemeIndex();

    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder{
        public MaterialIconView choiceIcon;
        public RelativeLayout rootLayout;
        public View itemView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.rootLayout = itemView.findViewById(R.id.layout_root);
            this.choiceIcon = itemView.findViewById(R.id.btn_choice);
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder vh = (ThemeViewHolder) holder;
        ThemeItem item = themes.get(position);

        vh.rootLayout.setBackgroundColor(ContextCompat.getColor(activity, item.colorRes));
        vh.choiceIcon.setColor((item.themeId == selectedTheme) ? Color.GREEN : Color.WHITE);
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // selected or not.
        vh.choiceIcon.setVisibility((item.themeId == selectedTheme) ? View.VISIBLE : View.INVISIBLE);

        vh.itemView.setOnClickListener(new ThemeChoiceClickListener(this, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = MathUtils.inflate(parent, R.layout.theme_choice_item, null);
        return new ThemeViewHolder(view);
    }


    public void setThemes(ArrayList<ThemeItem> source) {
        if (source == null)
            source = new ArrayList<ThemeItem>();

        // Copies source first because ThemeChoiceClickListener passes this.themes itself; clearing
        // before copying would empty it.
        ArrayList<ThemeItem> items = new ArrayList<>(source);
        int n = this.themes.size();
        if (n != 0) {
            this.themes.clear();
            this.themes.addAll(items);

        } else
            this.themes.addAll(items);

        // A full refresh rather than range events, so the check icon moves on every row after a
        // new choice.
        notifyDataSetChanged();
    }
}
