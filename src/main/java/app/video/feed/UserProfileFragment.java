/*
 * Shows a user's profile. The name and picture come first from the arguments and are then
 * overwritten by the server's reply, which also fills a three-column grid of the user's videos.
 * The videos list is shared with SectionVideoAdapter, refilled in place by the request callback
 * and followed by notifyDataSetChanged.
 */
package app.video.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import adapter.SectionVideoAdapter;

import api.ApiRequest;

import common.AppConstants;
import common.ResponseCallback;

import discover.SectionItem;

import melmelio.snack.video.player.R;

/**
 * A user's profile, opened from the feed (HomeFragment.openUserProfile): name, picture and the
 * user's videos from the server; a video tap opens WatchVideos_F at it. Arguments: "user_id",
 * "user_name", "user_pic".
 */
public class UserProfileFragment extends Fragment {

    public Context context;
    public TextView nameText;
    public ImageView userImage;
    public ProgressBar progressBar;
    public ArrayList<VideoInfo> videos = new ArrayList<>();
    public SectionVideoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        context = getContext();
        // An empty bundle stands in when there are no arguments, so the getString calls below
        // return their defaults.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        nameText = view.findViewById(R.id.username_txt);
        userImage = view.findViewById(R.id.user_image);
        progressBar = view.findViewById(R.id.progress_bar);
        nameText.setText(args.getString("user_name", ""));
        // Shows the picture passed in until the server's reply arrives.
        showPicture(args.getString("user_pic"));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        RecyclerView grid = view.findViewById(R.id.recylerview);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        // The section list is empty and the callback overrides nothing; only the shared videos
        // list feeds the grid.
        adapter = new SectionVideoAdapter(context, new ArrayList<SectionItem>(), videos, new SectionVideoAdapter.Callback() {
        });
        grid.setAdapter(adapter);

        progressBar.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            // fb_id is the profile owner; my_fb_id is the signed-in user, "0" when none is stored.
            params.put("fb_id", args.getString("user_id", ""));
            params.put("my_fb_id", AppConstants.preferences.getString("u_id", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.request(context, AppConstants.userVideosApi, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The reply may come after the view is destroyed; its widgets are then gone, so
                // nothing is touched.
                if (getView() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject reply = new JSONObject(response);
                    if (!reply.optString("code").equals("200")) {
                        Toast.makeText(context, "" + reply.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Here "msg" is an object holding user_info and videos, unlike the feed reply,
                    // where it is the video array itself.
                    JSONObject msg = reply.getJSONObject("msg");
                    // optJSONObject yields null when user_info is missing, and the name and
                    // picture from the arguments then stay.
                    JSONObject user = msg.optJSONObject("user_info");
                    if (user != null) {
                        // trim drops the joining space when a name part is empty.
                        nameText.setText((user.optString("first_name") + " " + user.optString("last_name")).trim());
                        showPicture(user.optString("profile_pic"));
                    }
                    // getJSONArray throws when "videos" is missing; the catch below then leaves
                    // the grid as it was.
                    JSONArray list = msg.getJSONArray("videos");
                    videos.clear();
                    for (int i = 0; i < list.length(); i++) {
                        videos.add(VideoInfo.fromJson(list.getJSONObject(i)));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    public void showPicture(String url) {
        // A null or empty URL starts no load and leaves the image view unchanged.
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).placeholder(R.drawable.image_placeholder).into(userImage);
        }
    }
}
