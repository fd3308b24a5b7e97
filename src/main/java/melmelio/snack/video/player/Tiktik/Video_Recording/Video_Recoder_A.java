/*
 * Records a video as a series of clips. onResume opens the camera once camera and microphone
 * permissions are held, the surface callbacks attach the preview, and each record tap starts or
 * ends a MediaRecorder clip. A main-thread ticker adds the running clip to recordedMillis every
 * 100 ms and stops at MAX_SECONDS or the timer sheet's second. The chosen sound's id is copied
 * into the static selectedSoundId for the post screen. Done closes the open clip before joining
 * the clips on a worker thread, and onPause ends any clip and frees the camera.
 */
package melmelio.snack.video.player.Tiktik.Video_Recording;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.common.ResultCallback;
import app.video.export.ClipMergeRunnable;
import app.video.export.RecordingTimeRangeFragment;

import common.AppConstants;

import melmelio.snack.video.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import sounds.SoundsActivity;

import util.PermissionUtil;

/**
 * The recorder: the camera preview, record / stop into clip files (their paths in clipPaths), the timer sheet
 * that records up to a chosen second, Add sound (the sound chooser; soundId is the chosen sound's id), and
 * Done, which joins the clips (ClipMergeRunnable) and opens the preview.
 */
public class Video_Recoder_A extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, ResultCallback {

    /**
     * Request codes: the sound chooser's answer and the permission answer are matched against
     * these.
     */
    public static final int SOUND_REQUEST = 7;
    public static final int PERMISSION_REQUEST = 8;
    /** The longest video, in seconds. */
    public static final int MAX_SECONDS = 18;

    /** The id of the sound chosen for the video being made ("null" without one), sent with the upload. */
    public static String selectedSoundId = "null";

    /** The recorded clips, in order. */
    public final ArrayList<String> clipPaths = new ArrayList<>();
    /** The chosen sound's id, or null. */
    public String soundId;
    public String soundName;

    /**
     * Held from openCamera until onPause releases it; null while closed or if opening failed.
     */
    public Camera camera;
    public MediaRecorder recorder;
    public SurfaceHolder surfaceHolder;
    public boolean recording;
    /**
     * Total length of the finished clips, in milliseconds; clipStart is the elapsedRealtime at
     * which the current clip began.
     */
    public long recordedMillis;
    public long clipStart;
    /** Second at which the timer's recording stops (0 = none). */
    public int stopAtSecond;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView timeText;
    public TextView addSoundText;
    public View recordButton;

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Example: 5000 ms of earlier clips plus 3200 ms of the current one gives 8200, shown
            // as "8.2s / 18s". With stopAtSecond 10, recording stops once the total reaches 10000;
            // this is checked every 100 ms, so it can run up to a tick past it.
            long total = recordedMillis + SystemClock.elapsedRealtime() - clipStart;
            showTime(total);
            if (total >= MAX_SECONDS * 1000L || (stopAtSecond > 0 && total >= stopAtSecond * 1000L)) {
                stopRecording();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        // Cleared on each new recorder screen so an earlier video's sound is not sent with this
        // one.
        selectedSoundId = "null";
        // The camera preview and the recording are turned for portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_recoder);
        SurfaceView cameraView = findViewById(R.id.camera_view);
        cameraView.getHolder().addCallback(this);
        timeText = findViewById(R.id.time_txt);
        addSoundText = findViewById(R.id.add_music_txt);
        recordButton = findViewById(R.id.record_image);
        recordButton.setOnClickListener(this);
        addSoundText.setOnClickListener(this);
        findViewById(R.id.time_btn).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.Goback).setOnClickListener(this);
        showTime(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without both permissions, the answer arrives in onRequestPermissionsResult, which opens
        // the camera if they were granted.
        if (hasPermissions()) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clip is ended before the camera is released, since the recorder draws from that
        // camera; onResume opens it again.
        stopRecording();
        releaseCamera();
    }

    public boolean hasPermissions() {
        return PermissionUtil.hasPermission(Manifest.permission.CAMERA) && PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            if (hasPermissions()) {
                openCamera();
            } else {
                Toast.makeText(this, R.string.record_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openCamera() {
        // Keeps a second open from failing while the camera is already held; Camera.open throws a
        // RuntimeException when the camera cannot be opened.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns the preview 90 degrees to suit the portrait screen.
            camera.setDisplayOrientation(90);
            startPreview();
        } catch (RuntimeException e) {
            camera = null;
            Toast.makeText(this, R.string.record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void startPreview() {
        // Called from both openCamera and surfaceCreated, so the preview starts when the later of
        // the two arrives.
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, R.string.record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With no surface, startPreview does nothing and a new clip is recorded without a preview
        // display.
        surfaceHolder = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_image) {
            if (recording) {
                stopRecording();
            } else {
                // A manual start clears the timer's stop second, leaving only the MAX_SECONDS
                // limit.
                stopAtSecond = 0;
                startRecording();
            }
        } else if (id == R.id.add_music_txt) {
            // The sound can be changed only between clips.
            if (!recording) {
                startActivityForResult(new Intent(this, SoundsActivity.class), SOUND_REQUEST);
            }
        } else if (id == R.id.time_btn) {
            openTimer();
        } else if (id == R.id.done) {
            finishRecording();
        } else if (id == R.id.Goback) {
            onBackPressed();
        }
    }

    /** Records the next clip into the work folder, from the camera and the microphone. */
    public void startRecording() {
        // No new clip starts once the clips together reach 18000 ms.
        if (recording || recordedMillis >= MAX_SECONDS * 1000L) {
            return;
        }
        openCamera();
        if (camera == null) {
            return;
        }
        new File(AppConstants.workFolder).mkdirs();
        // Clips are numbered from the list size: the first is myvideo1.mp4, the second
        // myvideo2.mp4. A new recorder screen starts again at 1, reusing names already in the work
        // folder.
        String path = AppConstants.workFolder + "myvideo" + (clipPaths.size() + 1) + ".mp4";
        try {
            // MediaRecorder can use the camera only after it is unlocked; releaseRecorder locks it
            // again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format, and the format before
            // the encoders, size and output file, all before prepare().
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            // Marks the file to be played turned 90 degrees, matching the portrait preview.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(path);
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Also relocks the camera, so the preview keeps working after a failed start.
            releaseRecorder();
            Toast.makeText(this, R.string.record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        clipPaths.add(path);
        recording = true;
        clipStart = SystemClock.elapsedRealtime();
        recordButton.setSelected(true);
        handler.post(ticker);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Reached from the record tap, the ticker, onPause and Done; the flag is cleared first so
        // later calls return at once.
        recording = false;
        handler.removeCallbacks(ticker);
        // Adds this clip's length to the total that the ticker and openTimer start from.
        recordedMillis += SystemClock.elapsedRealtime() - clipStart;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when stopped right after starting.
            recorder.stop();
        } catch (RuntimeException e) {
            // Nothing was recorded: the clip file is dropped (ClipMergeRunnable skips it anyway).
            new File(clipPaths.get(clipPaths.size() - 1)).delete();
        }
        releaseRecorder();
        recordButton.setSelected(false);
        showTime(recordedMillis);
    }

    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    public void showTime(long millis) {
        // Locale.US keeps a dot as the decimal mark: 8200 ms shows as "8.2s / 18s".
        timeText.setText(String.format(Locale.US, "%.1fs / %ds", millis / 1000f, MAX_SECONDS));
    }

    /** The timer sheet: the recording then starts and stops at the chosen second. */
    public void openTimer() {
        if (recording) {
            return;
        }
        Bundle args = new Bundle();
        // The sheet opens at the recorded length rounded up to a whole second: 8200 ms gives 9.
        args.putInt("end_time", (int) Math.ceil(recordedMillis / 1000.0));
        args.putInt("total_time", MAX_SECONDS);
        RecordingTimeRangeFragment sheet = new RecordingTimeRangeFragment(this);
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "time_range");
    }

    /** The timer sheet's answer: "end_time", the second at which to stop. */
    @Override
    public void onResult(Bundle bundle) {
        // Recording starts only if the chosen second lies past what is recorded. With 8200 ms
        // recorded, choosing 8 gives 8000, which is not more, so nothing starts; choosing 12
        // records until the total reaches 12000.
        stopAtSecond = bundle.getInt("end_time");
        if (stopAtSecond * 1000L > recordedMillis) {
            startRecording();
        }
    }

    /** Done: joins the clips on a worker thread, which then opens the preview. */
    public void finishRecording() {
        // Ends an open clip first so its file is finished before the clips are joined.
        stopRecording();
        if (clipPaths.isEmpty()) {
            Toast.makeText(this, R.string.record_first, Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new ClipMergeRunnable(this, new ProgressDialog(this))).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer marked isSelected "yes" changes the sound; a cancelled chooser leaves
        // the earlier one.
        if (requestCode == SOUND_REQUEST && resultCode == RESULT_OK && data != null
                && "yes".equals(data.getStringExtra("isSelected"))) {
            soundId = data.getStringExtra("sound_id");
            soundName = data.getStringExtra("sound_name");
            // Copied to the static field that the post screen's upload reads.
            selectedSoundId = soundId;
            addSoundText.setText(soundName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
    }
}
