/*
 * Shows share-target apps as a grid of icons. Binding an item wires its click to the listener,
 * with the item's position and ResolveInfo.
 */
package app.lorlelia;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import melmelio.snack.video.player.R;

import java.util.List;

public class ShareAppsAdapter extends RecyclerView.Adapter<ShareAppsAdapter.ShareAppViewHolder>
{
    public Context context;
    public List<ResolveInfo> apps;
    public ShareAppListener listener;

    public ShareAppsAdapter(Context context, List<ResolveInfo> shareApps, ShareAppListener appListener)
    {
        this.context = context;
        apps = shareApps;
        listener = appListener;
    }

    @Override
    public ShareAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflating with a null parent means the layout params from the item layout's root are not
        // applied.
        return new ShareAppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videosharingapps_layout, null));
    }

    @Override
    public void onBindViewHolder(ShareAppViewHolder holder, int position)
    {
        ResolveInfo resolveInfo = apps.get(position);
        // Holders are marked non-recyclable, so each bound item keeps its own view instead of
        // having it reused for another position.
        holder.setIsRecyclable(false);
        // Failures while setting the listener or loading the icon are swallowed, which can leave
        // that item without an icon or click handler.
        try
        {
            holder.itemView.setOnClickListener(new ShareItemClickListener(holder, listener, position, resolveInfo));
            holder.iconView.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }

    /**
     * Callback for a tapped icon; ShareAppsLoader supplies the handler that starts the share.
     */
    public interface ShareAppListener
    {
        void onClick(int position, ResolveInfo resolveInfo);
    }

    public class ShareAppViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;

        public ShareAppViewHolder(View view)
        {
            super(view);
            iconView = view.findViewById(R.id.image);
        }
    }
}
