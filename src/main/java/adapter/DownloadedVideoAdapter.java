/*
 * Backs a BaseAdapter grid with a list of file paths. Each cell reuses the recycled view when one
 * is given, sets the file name and has Glide load the thumbnail from the path. The list is kept by
 * reference, so the owner must call notifyDataSetChanged after changing it.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import helpers.MathUtils;
import melmelio.snack.video.player.R;

/**
 * Grid cells of the download folder: a thumbnail of each video and its file name.
 */
public class DownloadedVideoAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> paths;

    public DownloadedVideoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the file, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the name and image below are set again for every
        // position, so nothing from the old row is kept.
        View view = convertView != null ? convertView
                : MathUtils.inflate(parent, R.layout.item_downloaded_video, null);
        String path = paths.get(position);
        ImageView thumbnail = view.findViewById(R.id.imgThumbnail);
        TextView name = view.findViewById(R.id.txtVideoName);
        name.setText(new File(path).getName());
        // The application context ties the Glide request to the app rather than to an activity's
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(path).into(thumbnail);
        return view;
    }
}
