package sounds;

import org.json.JSONObject;

/**
 * One sound of the server's lists. favourite is "1" or "0".
 */
public class Sound {
    public String id;
    public String name;
    public String description;
    public String audioUrl;
    public String imageUrl;
    public String favourite;

    /**
     * Reads a sound object of the sounds and favourite-sounds answers:
     * {"id", "sound_name", "description", "audio_path": {"acc": url}, "thum", "fav"}.
     */
    public static Sound fromJson(JSONObject object) {
        Sound sound = new Sound();
        sound.id = object.optString("id");
        sound.name = object.optString("sound_name");
        sound.description = object.optString("description");
        JSONObject audioPath = object.optJSONObject("audio_path");
        sound.audioUrl = audioPath == null ? "" : audioPath.optString("acc");
        sound.imageUrl = object.optString("thum");
        sound.favourite = object.optString("fav", "0");
        return sound;
    }
}
