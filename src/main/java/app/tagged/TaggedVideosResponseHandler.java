/*
 * Turns the tagged-videos reply into VideoInfo entries in the fragment's shared list and refreshes
 * its grid. The list is cleared first and then filled in the order of the "msg" array when "code"
 * is "200". Any other code shows "msg" as a toast, and malformed JSON is only logged. The progress
 * bar is hidden on each of these paths.
 */
package app.tagged;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.ResponseCallback;

import app.video.feed.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedVideosResponseHandler implements ResponseCallback {

    public final TaggedVideosFragment fragment;

    public TaggedVideosResponseHandler(TaggedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressBar.setVisibility(View.GONE);
        // Clearing first means a new reply replaces the grid contents instead of adding to them.
        fragment.videos.clear();

        try {
            JSONObject obj = new JSONObject(response);

            // optString gives an empty string when "code" is missing, which leads to the toast
            // branch.
            String code = obj.optString("code");

            if (code.equals("200")) {

                // Throws JSONException when "msg" is absent or not an array, which ends in the
                // catch below.
                JSONArray arr = obj.getJSONArray("msg");

                // Entries keep the array order, and that index is the position the click listener
                // later passes to the player.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.optJSONObject(i);

                    // An entry without its "user_info", "count" or "sound" object keeps those
                    // fields empty.
                    JSONObject userInfoObj = object.optJSONObject("user_info");
                    JSONObject countObj = object.optJSONObject("count");
                    JSONObject soundObj = object.optJSONObject("sound");
                    if (userInfoObj == null) userInfoObj = new JSONObject();
                    if (countObj == null) countObj = new JSONObject();
                    if (soundObj == null) soundObj = new JSONObject();


                    // Each optString call returns an empty string for a missing key, so no field
                    // set here is null; counts stay as text for the adapter to format.
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.fbId = object.optString("fb_id");
                    Log.d("resp", videoInfo.fbId);
                    videoInfo.firstName = userInfoObj.optString("first_name");
                    videoInfo.lastName = userInfoObj.optString("last_name");
                    videoInfo.profilePic = userInfoObj.optString("profile_pic");
                    videoInfo.verified = userInfoObj.optString("verified");

                    videoInfo.likeCount = countObj.optString("like_count");
                    videoInfo.commentCount = countObj.optString("video_comment_count");
                    videoInfo.viewCount = countObj.optString("view");

                    videoInfo.soundId = soundObj.optString("id");
                    videoInfo.soundName = soundObj.optString("sound_name");
                    videoInfo.soundThumb = soundObj.optString("thum");

                    videoInfo.videoId = object.optString("id");
                    videoInfo.liked = object.optString("liked");
                    videoInfo.gifUrl = object.optString("gif");
                    videoInfo.videoUrl = object.optString("video");
                    videoInfo.thumb = object.optString("thum");
                    object.optString("created");
                    videoInfo.description = object.optString("description");

                    fragment.videos.add(videoInfo);
                }

                // The adapter holds this same list, so one full refresh shows every parsed entry.
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                Toast.makeText(fragment.context, "" + obj.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            fragment.progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }
}
