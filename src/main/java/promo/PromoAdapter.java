/*
 * Binds promoted apps into RecyclerView rows as AppStoreAdapter does, with a different row layout,
 * and styles each row by its position so that background, download icon and title colour repeat in
 * a cycle of four. Data comes in three parallel lists indexed by position. Taps go to a
 * PromoLinkListener, which reads the link and context back from this adapter.
 */
package promo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import helpers.MathUtils;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

public class PromoAdapter
        extends RecyclerView.Adapter {
    /**
     * getItemCount uses links, so titles and imageUrls must be at least as long or binding throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<String> links = new ArrayList<String>();
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public Context context;
    public PromoAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> titles) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.imageUrls = iconUrls;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoHolder h = (PromoHolder)holder;
        h.title.setText(titles.get(position));
        h.title.setSelected(true);
        Glide.with(this.context).load(this.imageUrls.get(position)).placeholder(R.mipmap.ic_launcher).into(h.icon);

        // Each bind installs a fresh listener holding the current position, so a recycled row
        // opens the link of the item it now shows.
        h.itemView.setOnClickListener(new PromoLinkListener(this, position));

        // Background, download icon and title color cycle every four items
        switch (position % 4) {
            // The style is picked by position % 4; for example position 6 gives 2, so row 6 uses
            // s_ad_exit_back3, s_ad_today_d_3 and #895dd1. Every case sets all three values, so a
            // recycled view keeps no style from an earlier row.
            case 0:
                h.background.setImageResource(R.drawable.s_ad_exit_back1);
                h.downloadIcon.setImageResource(R.drawable.s_ad_today_d_4);
                h.title.setTextColor(Color.parseColor("#ff4569"));
                break;
            case 1:
                h.background.setImageResource(R.drawable.s_ad_exit_back2);
                h.downloadIcon.setImageResource(R.drawable.s_ad_today_d_2);
                h.title.setTextColor(Color.parseColor("#19d3d3"));
                break;
            case 2:
                h.background.setImageResource(R.drawable.s_ad_exit_back3);
                h.downloadIcon.setImageResource(R.drawable.s_ad_today_d_3);
                h.title.setTextColor(Color.parseColor("#895dd1"));
                break;
            case 3:
                h.background.setImageResource(R.drawable.s_ad_exit_back4);
                h.downloadIcon.setImageResource(R.drawable.s_ad_today_d_6);
                h.title.setTextColor(Color.parseColor("#00c468"));
                break;
            // For a non-negative position one of the four cases always matches, so this return,
            // which would skip the gc request, is not reached.
            default:
                return;
        }

        // Asks the runtime for a garbage collection after every styled bind.
        System.gc();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = MathUtils.inflate(parent, R.layout.s_list_appstore_splash2, parent, false);
        return  new PromoHolder(v);
    }

    /**
     * Holds the four views looked up once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public class PromoHolder
            extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView downloadIcon;
        public ImageView background;
        public PromoHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.img_explore_app_icon);
            this.title = view.findViewById(R.id.txt_explore_app_name);
            this.background = view.findViewById(R.id.ivToBack);
            this.downloadIcon = view.findViewById(R.id.download);
        }
    }

    @Override
    public int getItemCount() {
        return  this.links.size();
    }
}
