package app.video.export;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Video_Recording.Preview_Video_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;

import common.AppConstants;
import helpers.MathUtils;

/**
 * Joins the recorded clips in activity.clipPaths into one file. It then either mixes in the selected sound
 * or opens the preview; if the join fails, it only closes the progress dialog.
 */
public class ClipMergeRunnable implements Runnable {
    public final Video_Recoder_A activity;
    public final ProgressDialog progressDialog;

    public ClipMergeRunnable(Video_Recoder_A activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Dialog calls go to the UI thread; the file work below runs on the current thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMessage("Please wait..");
                progressDialog.show();
            }
        });

        ArrayList<String> clipFiles = new ArrayList<>();
        // A clip is kept only if it exists, has a video stream and is over 3000 bytes. Others, and
        // clips whose metadata fails, are skipped without notice.
        for (int i = 0; i < activity.clipPaths.size(); i++) {
            File mergeFile = new File(activity.clipPaths.get(i));  //clip file at this position
            if (mergeFile.exists()) {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(activity, Uri.fromFile(mergeFile));
                    // Holds the has-video flag, which is "yes" when a video stream is present.
                    String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    mediaMetadataRetriever.release();
                    if ("yes".equals(hasVideo) && mergeFile.length() > 3000) {
                        Log.d("resp", activity.clipPaths.get(i));
                        clipFiles.add(activity.clipPaths.get(i));
                    }
                } catch (Exception e) {
                    Log.d(AppConstants.logTag, e.toString());
                }
            }
        }

        try {
            Movie[] mp4MovieArr = new Movie[clipFiles.size()];
            for (int k = 0; k < clipFiles.size(); k++) {
                // Clips keep the order of activity.clipPaths.
                mp4MovieArr[k] = MovieCreator.build(clipFiles.get(k)); //add all clips to array for merge them
            }

            LinkedList<Track> videoTracks = new LinkedList<>();
            LinkedList<Track> audioTracks = new LinkedList<>();
            int clipIndex = 0;
            // Tracks are grouped by handler type: "soun" for audio, "vide" for video. Others are
            // dropped. Within each list, order follows clip order.
            while (clipIndex < mp4MovieArr.length) {
                for (Track track : mp4MovieArr[clipIndex].getTracks()) {
                    if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    }
                }
                clipIndex++;
            }
            Movie mergedMovie = new Movie();
            // A group is added only when it is non-empty.
            if (audioTracks.size() > 0) {
                mergedMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                mergedMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            Container container = new DefaultMp4Builder().build(mergedMovie);

            String path;

            // With a sound selected, output goes to AppConstants.mergedVideoPath as an intermediate that
            // AudioMixTask mixes into AppConstants.finalVideoPath. Otherwise it is written straight to finalVideoPath.
            if (activity.soundId != null) {
                path = AppConstants.mergedVideoPath;
            } else {
                path = AppConstants.finalVideoPath;
            }
            // Any existing file at path is overwritten.
            FileOutputStream fos = new FileOutputStream(new File(path));
            FileChannel fileChannel = fos.getChannel();
            try {
                container.writeContainer(fileChannel);
                fos.close();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();  //clear progrss dialog
                        if (activity.soundId != null) {  //a sound was selected: mix it into the merged clips

                            // The file name SelectedAudio.aac is joined with AppConstants.workFolder.
                            String audio = MathUtils.joinText(new StringBuilder(), AppConstants.workFolder, "SelectedAudio.aac");//get selected audio file
                            // startMerge is called directly rather than execute, so no AsyncTask
                            // runs. No draft file is passed, so draftFile stays null.
                            new AudioMixTask(activity).startMerge(audio, AppConstants.mergedVideoPath, AppConstants.finalVideoPath);   //call merge method of audio to video

                        } else {

                            Intent mergeClipsIntent = new Intent(activity, Preview_Video_A.class);
                            activity.startActivity(mergeClipsIntent);
                            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }
                    }
                });
            } catch (Exception writeError) {
                // dismiss may be called from any thread.
                progressDialog.dismiss();
                fos.close();
            }
        } catch (Exception buildError) {
            progressDialog.dismiss();
        }
    }
}
