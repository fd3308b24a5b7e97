/*
 * Builds the discover screen: a horizontal list of section titles and a two-column grid of one
 * section's videos, both filled from a single discover API reply. onCreateView ties both lists to
 * lists held in fields, then sends the request with the user's id. DiscoverResponseCallback keeps
 * the raw reply in jsonResponse, adds the titles and loads section 0. Each title tap goes through
 * DiscoverCallback back to parseVideoSections with that index. The reply text is parsed again on
 * every tap rather than kept as objects.
 */
package discover;

import adapter.SectionTitleAdapter;
import adapter.SectionVideoAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;

import base.BaseFragment;

import common.AppConstants;

import app.video.feed.VideoInfo;

import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends BaseFragment {

    public static int instanceCount;
    public Context context;
    public LinearLayout downloadButton;
    public RecyclerView titleRecycler;
    public SectionTitleAdapter titleAdapter;
    /**
     * Section titles shown in titleRecycler. DiscoverResponseCallback fills it in msg order, so
     * item i names msg[i].
     */
    public ArrayList<SectionItem> titleItems;
    public RecyclerView categoryRecycler;
    public SectionVideoAdapter categoryAdapter;
    public ArrayList<SectionItem> categoryItems;
    /**
     * Raw text of the last discover reply, null until it arrives. parseVideoSections parses it
     * again on each title tap.
     */
    public String jsonResponse;
    /**
     * The same list object given to SectionVideoAdapter. parseVideoSections clears and refills it
     * in place instead of assigning a new list.
     */
    public ArrayList<VideoInfo> sectionVideos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_discover, container, false);
        // Kept in a field for the download click and for the toast in parseVideoSections.
        context = getContext();
        titleItems = new ArrayList<>();
        categoryItems = new ArrayList<>();
        downloadButton = view.findViewById(R.id.my_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyDownloadVideo_Activity from the fragment's context.
                context.startActivity(new Intent(context, MyDownloadVideo_Activity.class));
            }
        });
        // Section title
        titleRecycler = view.findViewById(R.id.rvCategoriesTitle);
        titleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleRecycler.setHasFixedSize(true);
        // Passing this fragment lets title taps call parseVideoSections with the tapped index.
        titleAdapter = new SectionTitleAdapter(context, titleItems, new DiscoverCallback(this));
        titleRecycler.setAdapter(titleAdapter);
        // Section category
        sectionVideos = new ArrayList<>();
        categoryRecycler = view.findViewById(R.id.rvCategories);
        categoryRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        categoryRecycler.setHasFixedSize(true);
        categoryAdapter = new SectionVideoAdapter(context, categoryItems, sectionVideos,
                new SectionVideoAdapter.Callback() {
                });
        categoryRecycler.setAdapter(categoryAdapter);
        //call api
        JSONObject jsonObjectParam = new JSONObject();
        try {
            // The user id is stored under u_id but sent as fb_id. With nothing stored, the request
            // carries "0".
            jsonObjectParam.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent only after both adapters exist, since DiscoverResponseCallback writes into titleItems and
        // the title adapter.
        ApiRequest.request(context, AppConstants.discoverApi, jsonObjectParam, new DiscoverResponseCallback(this));
        return view;


    }

    /**
     * Rebuilds sectionVideos from the videos of the section at position in response's msg array. Expects
     * position to index an object there. A video without its user_info, count or sound object, or
     * audio_path inside sound, keeps those fields empty.
     */
    public final void parseVideoSections(String response, int position) {
        // Cleared before parsing, so a non-200 code or a JSONException leaves sectionVideos empty.
        sectionVideos.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString yields "" for a missing code, so a reply without one falls to the toast
            // branch instead of throwing.
            if (jsonObject.optString("code").equals("200")) {
                // A msg that is not an array throws JSONException here, and the exception is only
                // printed below.
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                SectionItem item = new SectionItem();
                // An index outside msg, as with no sections at all, throws JSONException.
                JSONObject jsonObjectList = jsonArray.getJSONObject(position);
                JSONArray jsonArrayVideos = jsonObjectList.optJSONArray("sections_videos");
                ArrayList<VideoInfo> videoList = new ArrayList<>();
                // parse and set data
                for (int k = 0; k < jsonArrayVideos.length(); k++) {
                    JSONObject jsonObjectListVideo = jsonArrayVideos.optJSONObject(k);
                    VideoInfo data = new VideoInfo();
                    JSONObject jsonObjectUser = jsonObjectListVideo.optJSONObject("user_info");
                    // Substituting an empty object makes every optString below return "", so one
                    // incomplete video does not stop the loop.
                    if (jsonObjectUser == null) jsonObjectUser = new JSONObject();
                    data.fbId = jsonObjectUser.optString("fb_id");
                    data.username = jsonObjectUser.optString("username");
                    data.firstName = jsonObjectUser.optString("first_name");
                    data.lastName = jsonObjectUser.optString("last_name");
                    data.profilePic = jsonObjectUser.optString("profile_pic");
                    data.verified = jsonObjectUser.optString("verified");
                    JSONObject jsonObjectCount = jsonObjectListVideo.optJSONObject("count");
                    if (jsonObjectCount == null) jsonObjectCount = new JSONObject();
                    data.likeCount = jsonObjectCount.optString("like_count");
                    data.commentCount = jsonObjectCount.optString("video_comment_count");
                    JSONObject jsonObjectSound = jsonObjectListVideo.optJSONObject("sound");
                    if (jsonObjectSound == null) jsonObjectSound = new JSONObject();
                    data.soundId = jsonObjectSound.optString("id");
                    data.soundName = jsonObjectSound.optString("sound_name");
                    data.soundThumb = jsonObjectSound.optString("thum");
                    JSONObject jsonObjectAudio = jsonObjectSound.optJSONObject("audio_path");
                    if (jsonObjectAudio == null) jsonObjectAudio = new JSONObject();
                    jsonObjectAudio.optString("mp3");
                    // The audio URL comes from the acc key of audio_path.
                    data.audioUrl = jsonObjectAudio.optString("acc");
                    data.videoId = jsonObjectListVideo.optString("id");
                    data.liked = jsonObjectListVideo.optString("liked");
                    data.videoUrl = jsonObjectListVideo.optString("video");
                    data.thumb = jsonObjectListVideo.optString("thum");
                    data.gifUrl = jsonObjectListVideo.optString("gif");
                    jsonObjectListVideo.optString("created");
                    data.description = jsonObjectListVideo.optString("description");
                    videoList.add(data);
                    // Each parsed video goes straight into sectionVideos, the list the grid was
                    // built with.
                    sectionVideos.add(data);
                }
                categoryItems.add(item);
                // One refresh after the whole loop, so the grid redraws once per section rather
                // than once per video.
                categoryAdapter.notifyDataSetChanged();
            } else {
                String msg = jsonObject.optString("msg");
                // On a non-200 code, the reply's msg text, or "" when it is absent, is shown as a
                // short toast, and the grid is not refreshed.
                Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse failures are only printed. No toast is shown.
            e.printStackTrace();
        }
    }
}
