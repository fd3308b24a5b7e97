/*
 * Collects a description and a privacy choice. On Post, it captures them, the composed file path
 * and the chosen sound id into an UploadReceiver registered on the application context, fires
 * UploadBroadcastRunnable and closes. The receiver outlives this screen: on the first matching
 * broadcast it unregisters itself and reads the whole video. It then encodes the video as Base64,
 * posts it with the user's id to the upload API and reports the outcome in a toast.
 */
package melmelio.snack.video.player.Tiktik.Video_Recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import api.ApiRequest;

import app.video.export.PrivacyPickerListener;
import app.video.export.UploadBroadcastRunnable;

import common.AppConstants;
import common.ResponseCallback;

import melmelio.snack.video.player.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The post screen: a description and who may watch (privacyText, picked from a list by PrivacyPickerListener).
 * Post hands the video to an UploadReceiver and runs UploadBroadcastRunnable, whose "uploadVideo"
 * broadcast starts the upload while the main menu opens.
 */
public class Post_Video_A extends AppCompatActivity implements View.OnClickListener {

    /**
     * The receiver registered on Post hears only broadcasts with this action.
     */
    public static final String ACTION_UPLOAD = "uploadVideo";

    /** The privacy choice ("Public" / "Private"). */
    public TextView privacyText;
    public EditText descriptionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        setContentView(R.layout.activity_post_video);
        privacyText = findViewById(R.id.privcy_type_txt);
        // The first privacy item is the default until another is picked.
        privacyText.setText(getResources().getStringArray(R.array.post_privacy_items)[0]);
        descriptionEdit = findViewById(R.id.description_edit);
        findViewById(R.id.privacy_type_layout).setOnClickListener(this);
        findViewById(R.id.post_btn).setOnClickListener(this);
        findViewById(R.id.Goback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacy_type_layout) {
            CharSequence[] items = getResources().getTextArray(R.array.post_privacy_items);
            new AlertDialog.Builder(this).setTitle(R.string.post_privacy)
                    .setItems(items, new PrivacyPickerListener(this, items)).show();
        } else if (id == R.id.post_btn) {
            // The values are read at the moment of the tap, so the receiver keeps them after the
            // screen is gone. The sound id comes from the recorder's static field and is "null"
            // when no sound was chosen.
            UploadReceiver receiver = new UploadReceiver(Preview_Video_A.composedFile(), descriptionEdit.getText().toString(),
                    privacyText.getText().toString(), Video_Recoder_A.selectedSoundId);
            // Registered on the application context so it is not tied to this screen, which
            // finishes two lines later; onReceive unregisters it from that same context.
            getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION_UPLOAD));
            // run() is called directly, on the main thread, not on a new thread.
            new UploadBroadcastRunnable(this).run();
            finish();
        } else if (id == R.id.Goback) {
            onBackPressed();
        }
    }

    /**
     * Hears the next "uploadVideo" broadcast (once) and uploads the video to the server:
     * {"fb_id", "sound_id", "description", "privacy_type", "video_base64"} -> {"code":"200","msg"}.
     */
    public static class UploadReceiver extends BroadcastReceiver {
        public final String videoPath;
        public final String description;
        public final String privacy;
        public final String soundId;

        public UploadReceiver(String videoPath, String description, String privacy, String soundId) {
            this.videoPath = videoPath;
            this.description = description;
            this.privacy = privacy;
            this.soundId = soundId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final Context app = context.getApplicationContext();
            // Unregistering first makes the receiver act once: a later "uploadVideo" broadcast no
            // longer reaches it.
            app.unregisterReceiver(this);
            JSONObject params = new JSONObject();
            try {
                File file = new File(videoPath);
                // The whole file is held in memory; a missing file makes FileInputStream throw,
                // which ends in the failure toast.
                byte[] video = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(video);
                }
                // "0" is sent when no user id was saved.
                params.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
                params.put("sound_id", soundId);
                params.put("description", description);
                params.put("privacy_type", privacy);
                // NO_WRAP keeps the Base64 on one line. Every 3 bytes become 4 characters, so a 3
                // MB video becomes about 4 MB of text.
                params.put("video_base64", Base64.encodeToString(video, Base64.NO_WRAP));
            } catch (IOException | JSONException e) {
                Toast.makeText(app, R.string.post_upload_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            ApiRequest.request(app, AppConstants.uploadVideoApi, params, new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    boolean uploaded;
                    try {
                        // Only code "200" counts as uploaded; an unparsable reply counts as
                        // failed.
                        uploaded = new JSONObject(response).optString("code").equals("200");
                    } catch (JSONException e) {
                        uploaded = false;
                    }
                    // The toast uses the application context because the post screen has already
                    // finished.
                    Toast.makeText(app, uploaded ? R.string.post_uploaded : R.string.post_upload_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
