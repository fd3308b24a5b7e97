/*
 * Robolectric tests of the floating popup player, built on PlayerTestBase's service and two-item
 * playlist. Each test starts playback first, through openScreen() or play(), then finds the popup
 * through popups(), which keeps only the window manager's TouchInterceptLayout roots. Every check
 * is made against the one ExoPlayer from exo(), so a passing test shows that playback moved
 * between the screen and the window without a second player.
 */
package jobs.player;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.R;

public class PopupPlayerTest extends PlayerTestBase {

    @Before
    public void grantOverlay() {
        // JUnit runs the base class's @Before before this one, so the service is already built
        // when the overlay permission reports as granted.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The screen's popup button: the video plays on in a floating window. */
    @Test
    public void popupButtonMovesPlaybackToAWindow() throws Exception {
        ActivityController<PlayVideoActivity> ac = openScreen();
        // The click is made while the screen is still resumed, and the screen must then be
        // finishing.
        ac.get().findViewById(R.id.btn_popup).performClick();
        assertTrue(ac.get().isFinishing());
        // The screen is taken all the way to destroyed, so the checks below show that the popup
        // outlives the activity.
        ac.pause().stop().destroy();
        assertEquals(1, popups().size());
        // assertSame, not assertEquals: the window's PlayerView must hold the very player the
        // service owns.
        assertSame(exo(), ((PlayerView) popups().get(0).findViewById(R.id.popup_player_view)).getPlayer());
        assertTrue(exo().getPlayWhenReady());
    }

    /** Drag, resize, play/pause, idle hiding and close of the popup window. */
    @Test
    public void popupWindowControls() throws Exception {
        play();
        service.showPopup(true);
        View root = popups().get(0);
        // The width is read before resizing, so that a single resize click can be checked as
        // doubling it.
        int width = root.getLayoutParams().width;
        // ACTION_DOWN at (100, 100), then a move to (140, 130), is a pointer delta of (40, 30);
        // the exact x 40 and y 30 asserted below follow from that delta.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 130, 0));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(40, lp.x);
        assertEquals(30, lp.y);
        root.findViewById(R.id.popup_btn_resize).performClick();
        assertEquals(2 * width, root.getLayoutParams().width);
        root.findViewById(R.id.popup_btn_play_pause).performClick();
        assertFalse(exo().getPlayWhenReady());
        // 1100 ms of clock pass before the drawable is read, so the pause has time to reach the
        // play/pause icon.
        idle(1100);
        assertFalse(service.playPauseDrawable.isShowingPause());
        // controls hide after 4 s idle, a touch brings them back
        View controls = root.findViewById(R.id.popup_controls);
        // After 4000 more idle ms the controls must be gone; the same ACTION_DOWN used for the
        // drag then makes them visible again.
        idle(4000);
        assertEquals(GONE, controls.getVisibility());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(VISIBLE, controls.getVisibility());
        // close: the window goes and, without background audio, playback stops
        root.findViewById(R.id.popup_btn_close).performClick();
        assertTrue(popups().isEmpty());
        // Background audio is off in a fresh setup, so closing drops service.player; state 1 is
        // ExoPlayer's idle state.
        assertNull(service.player);
        assertEquals(1, exo().getPlaybackState());
    }

    /** Full screen: the window goes, the player screen opens and plays on from there. */
    @Test
    public void fullScreenButtonReturnsToThePlayerScreen() throws Exception {
        play();
        service.showPopup(true);
        // Window 0 is the 12 s clip, so a 5000 ms seek leaves a position that the reopened screen
        // must keep or pass.
        exo().seekTo(0, 5000);
        popups().get(0).findViewById(R.id.popup_btn_fullscreen).performClick();
        assertTrue(popups().isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the started intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
        // The screen is built from the very intent the popup started, and its play/pause button
        // resumes playback; state 3 is ready.
        Robolectric.buildActivity(PlayVideoActivity.class, started).setup().get().playPauseButton.performClick();
        waitFor(() -> exo().getPlaybackState() == 3);
        assertTrue(exo().getCurrentPosition() >= 5000);
        assertTrue(exo().getPlayWhenReady());
    }
}
