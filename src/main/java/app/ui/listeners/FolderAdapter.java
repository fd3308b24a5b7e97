/*
 * RecyclerView adapter that shows one row per folder, with its name, its path and a count of its
 * videos. Each bind attaches two fresh listeners carrying the adapter and that row's folder: a row
 * tap goes to FolderItemClickListener and the option icon to FolderOptionClickListener. The
 * folders list is owned by the adapter and replaced through setFolders, which reports the change
 * to the view.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import folder.FolderInfo;
import melmelio.snack.video.player.R;
import helpers.MathUtils;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Host used for string lookup, and passed on to the listeners to start screens and dialogs.
     */
    public Activity activity;
    public ArrayList<FolderInfo> folders = new ArrayList<>();


    public FolderAdapter(Activity ctx) {
        this.activity = ctx;


    }

    /**
     * Caches the row's views so binding does not search the layout again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView titleView;
        public TextView pathView;
        public TextView sizeView;
        public ImageView optionView;


        public FolderViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            titleView = itemView.findViewById(R.id.txtFolderName);
            pathView = itemView.findViewById(R.id.txtFolderPath);
            sizeView = itemView.findViewById(R.id.txtFolderSize);


            optionView = itemView.findViewById(R.id.imageViewOption);

        }
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder vh = (FolderViewHolder) holder;

        final FolderInfo folder = folders.get(position);

        vh.titleView.setText(folder.name);
        vh.pathView.setText(folder.path);

        // Example: a folder holding 4 videos shows "4 " followed by the video string resource.
        vh.sizeView.setText(String.valueOf(folder.videos.size()).concat(" ").concat(activity.getString(R.string.video)));

        vh.itemView.setOnClickListener(new FolderItemClickListener(this, folder));

        vh.optionView.setOnClickListener(new FolderOptionClickListener(this, folder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = MathUtils.inflate(parent, R.layout.item_folder, null);

        return new FolderViewHolder(view);
    }



    /**
     * A null argument is treated as an empty list, which still clears every row.
     */
    public void setFolders(ArrayList<FolderInfo> folders) {
        if (folders == null)
            folders = new ArrayList<>();
        // Example: going from 3 to 5 folders reports rows 0 to 2 removed, then rows 0 to 4
        // inserted.
        int n = this.folders.size();
        if (n != 0) {
            this.folders.clear();
            this.folders.addAll(folders);
            notifyItemRangeRemoved(0, n);
        } else
            this.folders.addAll(folders);

        n = folders.size();
        notifyItemRangeInserted(0, n);
    }
}
