/*
 * Keeps the toolbar, system bars and gesture overlays in step with the playback controls: when the
 * controls go away the screen goes immersive fullscreen and hides the volume and brightness
 * regions, and when they appear the toolbar returns and the touch time is refreshed.
 */
package app.player;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ControllerVisibilityListener implements PlayerControlView.VisibilityListener {

    public final PlayVideoActivity activity;

    public ControllerVisibilityListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (visibility == View.GONE) {//Hide system UI when playercontrol gone
            activity.toolbar.setVisibility(View.GONE);
            // Hides navigation and status bars while keeping the layout flags, so the video does
            // not resize when the bars return; IMMERSIVE keeps them hidden until the user swipes.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
            if (activity.volumeRegion != null) {
                activity.volumeRegion.setVisibility(View.GONE);
            }
            if (activity.brightnessRegion != null) {
                activity.brightnessRegion.setVisibility(View.GONE);
            }
        }

        if (visibility == View.VISIBLE) {//Show system UI when Player Control show
            activity.toolbar.setVisibility(View.VISIBLE);
            // Treated like a touch, so the 3 second idle check in PlaybackUpdater starts over.
            PlayVideoActivity.updateLastTouchTime(activity);
            // Only the layout flags remain, so the bars reappear while content still lays out
            // behind them.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
