package app.video.export;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import melmelio.snack.video.player.Tiktik.Video_Recording.Preview_Video_A;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

import common.AppConstants;

/**
 * AsyncTask in name only: doInBackground just calls startMerge, which starts its own thread, so
 * the task result is always null.
 */
public class AudioMixTask extends AsyncTask {


    public String audioPath;
    public String videoPath;
    public String outputPath;
    public Context context;
    public String draftFile;
    public ProgressDialog dialog;

    public void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
    }

    /**
     * Swaps the video's sound tracks for the chosen audio, trimmed to the video length. An
     * IOException closes the dialog and opens no preview; any other Throwable opens it and is
     * rethrown.
     */
    public Runnable merge = new Runnable() {
        @Override
        public void run() {
            try {
                Movie movie = MovieCreator.build(videoPath);     //get video file
                ArrayList<Track> arr = new ArrayList<>();

                for (Track track : movie.getTracks()) {

                    // "soun" is the MP4 handler type for audio. Every other track, video included,
                    // is kept as is.
                    if (!"soun".equals(track.getHandler())) {  //compare the track code if not sound code then upadte array
                        arr.add(track);
                    }
                }

                // videoPath is passed so the audio is cut to the video's duration.
                arr.add(addAudioTrack(videoPath, new AACTrackImpl(new FileDataSourceImpl(audioPath)))); //add audio track to merge in video
                movie.setTracks(arr);
                Container container = new DefaultMp4Builder().build(movie);  //build container
                FileChannel fc = new FileOutputStream(new File(outputPath)).getChannel();

                container.writeContainer(fc);  //write merged movie to output
                fc.close();
                try {
                    // A failing dismiss is only logged, so the preview still opens.
                    dialog.dismiss();
                } catch (Exception ex) {

                    Log.d(AppConstants.logTag, ex.toString());
                }
                openPreview();
            } catch (IOException ex) {

                // dismiss may be called from any thread.
                dialog.dismiss();
                ex.printStackTrace();
                Log.d(AppConstants.logTag, ex.toString());
            } catch (Throwable t) {
                openPreview();
                throw t;
            }
        }
    };


    /**
     * Returns track cut to the samples that start between 0 and the video duration. If the video
     * header cannot be read, the track comes back untrimmed.
     */
    public Track addAudioTrack(String cutsceneUrl, Track track) {
        long sampleCount = -1;
        long startSample = -1;

        double lastTime = -1;
        double currentTime = 0;
        double cutsceneDuration;

        try {
            IsoFile cutscene = new IsoFile(new FileDataSourceImpl(new File(cutsceneUrl)));
            MovieHeaderBox header = cutscene.getMovieBox().getMovieHeaderBox();

            // Duration in seconds is the header's duration divided by its timescale, e.g. 90000 / 30000 = 3.0.
            cutsceneDuration = ((double) header.getDuration()) / ((double) header.getTimescale());
            cutscene.close();
        } catch (IOException e) {
            e.printStackTrace();
            return track;
        }

        // pick the samples of the audio track that fall within the video duration
        for (int i = 0; i < track.getSampleDurations().length; i++) {

            long delta = track.getSampleDurations()[i];
            // Time only rises, so startSample is 0 unless the first deltas are zero. With no
            // samples, both indices stay -1.
            if (currentTime > lastTime && currentTime <= 0) {
                startSample = i;
            }
            if (currentTime > lastTime && currentTime <= cutsceneDuration) {
                sampleCount = i;
            }
            lastTime = currentTime;
            // Each delta is divided by the track's timescale, e.g. 1024 / 44100 is about 0.023 s.
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
        }
        return new CroppedTrack(track, startSample, sampleCount);
    }

    public AudioMixTask(Context context) {

        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public void openPreview() {

        Intent intent = new Intent(context, Preview_Video_A.class);
        // The preview always gets AppConstants.finalVideoPath, whatever outputPath was.
        intent.putExtra("path", AppConstants.finalVideoPath);
        intent.putExtra("draft_file", draftFile);
        context.startActivity(intent);

    }

    /**
     * params are audio, video, output and an optional draft file. The dialog is shown on the main
     * thread, whichever thread calls, so execute works as well.
     */
    public String startMerge(String... params) {

        try {
            new Handler(Looper.getMainLooper()).post(() -> dialog.show());  // show dialog

            audioPath = params[0];
            videoPath = params[1];
            outputPath = params[2];

            if (params.length == 4) {
                draftFile = params[3];
            }

            Log.d("resp", audioPath + "----" + videoPath + "-----" + outputPath);

            // Returns before the file is written; the merge runs on its own thread.
            new Thread(merge).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object doInBackground(Object[] params) {
        startMerge(Arrays.copyOf(params, params.length, String[].class));
        return null;
    }
}
