/*
 * Binds a list of promoted apps into RecyclerView rows, each showing a title and an icon loaded
 * with Glide, and gives every row an AppStoreLinkListener so a tap opens that row's link. The
 * three lists are parallel and indexed by adapter position, and the listener reads links and
 * context back from this adapter.
 */
package promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import helpers.MathUtils;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

public class AppStoreAdapter
        extends RecyclerView.Adapter {
    /**
     * Row count comes from links, so titles and imageUrls must hold at least as many entries or
     * binding throws IndexOutOfBoundsException.
     */
    public ArrayList<String> links = new ArrayList<String>();
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public Context context;
    public AppStoreAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> titles) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.imageUrls = iconUrls;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppStoreHolder h = (AppStoreHolder)holder;
        h.title.setText(titles.get(position));
        // Selected state is what lets a marquee-ellipsized TextView scroll; it only has an effect
        // if the row layout sets marquee ellipsizing.
        h.title.setSelected(true);
        Glide.with(this.context).load(this.imageUrls.get(position)).placeholder(R.mipmap.ic_launcher).into(h.icon);
        // A new listener per bind captures the current position, so a recycled row opens the link
        // of the item it now shows.
        h.itemView.setOnClickListener(new AppStoreLinkListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = MathUtils.inflate(parent, R.layout.s_list_appstore_splash1, parent, false);
        return new AppStoreHolder(v);
    }

    public class AppStoreHolder
            extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public AppStoreHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imglogo);
            this.title = view.findViewById(R.id.txtname);
        }
    }

    @Override
    public int getItemCount() {
        return this.links.size();
    }
}
