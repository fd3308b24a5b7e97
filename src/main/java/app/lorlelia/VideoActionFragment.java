/*
 * Bottom sheet with actions for one video: save, copy link, delete and a grid of share targets.
 * The video id comes from the constructor and is replaced by the video_id argument whenever
 * arguments exist; user_id decides whether the delete row appears. Save and delete dismiss the
 * sheet and send the ResultCallback a Bundle whose action key names the choice. Copy puts the
 * video link on the clipboard. The share grid is set up one second after the view is created and
 * filled by ShareAppsLoader on a worker thread.
 */
package app.lorlelia;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AppConstants;
import common.AppUtils;
import app.common.ResultCallback;
import melmelio.snack.video.player.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class VideoActionFragment extends BottomSheetDialogFragment implements View.OnClickListener
{
    /**
     * Receives the save or delete result, so it must be non-null before those rows are tapped.
     */
    public ResultCallback actionListener;
    public View rootView;
    public ShareAppsAdapter adapter;
    public RecyclerView recyclerView;
    public String videoId, userId;
    public ProgressBar progressBar;
    public Context context;

    @SuppressLint("ValidFragment")
    public VideoActionFragment(String video_id, ResultCallback listener)
    {
        videoId = video_id;
        actionListener = listener;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        rootView = layoutInflater.inflate(R.layout.fragment_video_action, viewGroup, false);
        // Kept because ShareAppsLoader and the copy action use it after onCreateView has returned.
        context = getContext();

        Bundle extras = getArguments();
        if (extras != null)
        {
            // Overrides the constructor's id, and sets it to null when the key is absent.
            videoId = extras.getString("video_id");
            userId = extras.getString("user_id");
        }

        progressBar = rootView.findViewById(R.id.progress_bar);
        rootView.findViewById(R.id.save_video_layout).setOnClickListener(this);
        rootView.findViewById(R.id.copy_layout).setOnClickListener(this);
        rootView.findViewById(R.id.delete_layout).setOnClickListener(this);

        // Delete is offered only when the video's user matches the stored u_id. A missing user_id
        // hides it.
        if (userId != null && userId.equals(AppConstants.preferences.getString("u_id", "")))
        {
            rootView.findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.delete_layout).setVisibility(View.GONE);
        }
        // Grid setup is delayed 1000 ms on the current thread's looper, and recyclerView stays
        // null until then.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                recyclerView = rootView.findViewById(R.id.recylerview);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                recyclerView.setHasFixedSize(false);
                // Package-manager queries run on a new thread. ShareAppsLoader returns to the UI
                // thread on its own to attach the adapter.
                new Thread(new ShareAppsLoader(VideoActionFragment.this)).start();
            }
        }, 1000);
        return rootView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view)
    {
        int vID = view.getId();
        if (vID == R.id.save_video_layout)
        {
            // When offline, a tap on save does nothing: the sheet stays open and no callback is
            // sent.
            if (AppUtils.isOnline(getActivity()))
            {
                Bundle bundle = new Bundle();
                bundle.putString("action", "save");
                dismiss();
                actionListener.onResult(bundle);
            }
        }
        else if (vID == R.id.copy_layout)
        {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Same link format that the share handler sends to other apps.
            ClipData clip = ClipData.newPlainText("Copied Text", "http://api.videoapp.example/" + videoId);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Link Copy in clipboard", Toast.LENGTH_SHORT).show();
        }
        else if (vID == R.id.delete_layout)
        {
            Bundle bundle = new Bundle();
            bundle.putString("action", "delete");
            dismiss();
            actionListener.onResult(bundle);
        }
    }
}
