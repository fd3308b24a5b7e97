/*
 * Flattens one video object of server JSON into plain string fields, reading the nested user_info,
 * count and sound objects. Every field is a String, counts included, and fromJson never leaves one
 * null, because optString yields "" for missing keys. Being Serializable lets a list of them
 * travel in a Bundle, as HomeFragment reads from "arraylist".
 */
package app.video.feed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One short video with its owner, counts and sound, as the server lists it. Serializable, so a
 * list of them travels in an Intent to WatchVideos_F.
 */
public class VideoInfo implements Serializable {
    public String fbId;
    public String username;
    public String firstName;
    public String lastName;
    public String profilePic;
    public String verified;
    public String likeCount;
    public String commentCount;
    public String viewCount;
    public String soundId;
    public String soundName;
    public String soundThumb;
    public String audioUrl;
    public String videoId;
    /** "1" when the signed-in user likes it. */
    public String liked;
    public String gifUrl;
    public String videoUrl;
    public String thumb;
    public String description;

    /** Reads one "video" object of a server reply; missing parts stay empty. */
    public static VideoInfo fromJson(JSONObject object) {
        JSONObject user = object.optJSONObject("user_info");
        JSONObject count = object.optJSONObject("count");
        JSONObject sound = object.optJSONObject("sound");
        // Missing nested objects become empty ones, so the optString calls below return "" instead
        // of failing on null.
        if (user == null) user = new JSONObject();
        if (count == null) count = new JSONObject();
        if (sound == null) sound = new JSONObject();
        JSONObject audio = sound.optJSONObject("audio_path");
        VideoInfo info = new VideoInfo();
        // Prefers a top-level fb_id, then user_info's, then "".
        info.fbId = object.optString("fb_id", user.optString("fb_id"));
        info.username = user.optString("username");
        info.firstName = user.optString("first_name");
        info.lastName = user.optString("last_name");
        info.profilePic = user.optString("profile_pic");
        info.verified = user.optString("verified");
        info.likeCount = count.optString("like_count");
        info.commentCount = count.optString("video_comment_count");
        info.viewCount = count.optString("view");
        info.soundId = sound.optString("id");
        info.soundName = sound.optString("sound_name");
        info.soundThumb = sound.optString("thum");
        // The audio URL sits one level deeper, in sound's "audio_path" object, under the key
        // "acc"; without that object it is "".
        info.audioUrl = audio == null ? "" : audio.optString("acc");
        info.videoId = object.optString("id");
        // Compared against "1" by the feed to show and toggle the like.
        info.liked = object.optString("liked");
        info.gifUrl = object.optString("gif");
        info.videoUrl = object.optString("video");
        info.thumb = object.optString("thum");
        info.description = object.optString("description");
        return info;
    }
}
