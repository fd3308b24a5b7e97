/*
 * Turns raw touches on one feed item into gestures through a GestureDetector and applies them to
 * the host fragment's player and actions. A single tap toggles playback and the host's isPaused
 * flag. A double tap resumes a paused player, then likes the video behind a fading icon. A long
 * press offers saving, and a leftward fling opens the user profile. The item, position, player
 * holder and container are fixed per item at construction.
 */
package app.video.feed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import common.AppConstants;
import app.player.MediaPlayerHolder;

import melmelio.snack.video.player.R;

public class ItemGestureListener implements View.OnTouchListener {

    public final HomeFragment host;
    public final VideoInfo item;
    public final MediaPlayerHolder controller;
    public final RelativeLayout container;
    public final int position;
    /**
     * Built in the constructor from host.context. It recognises gestures only from the events that
     * onTouch forwards to it.
     */
    public GestureDetector detector;

    public ItemGestureListener(HomeFragment host, VideoInfo item, MediaPlayerHolder controller, RelativeLayout container, int position) {
        this.host = host;
        this.item = item;
        this.controller = controller;
        this.container = container;
        this.position = position;
        detector = new GestureDetector(host.context, new GestureDetector.SimpleOnGestureListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap can only resume playback, never pause it, and it does so whether or
                // not the user is logged in.
                if (!controller.isPlaying()) {
                    HomeFragment homeFragment = ItemGestureListener.this.host;
                    homeFragment.isPaused = false;
                    homeFragment.player.setPlayWhenReady(true);
                }
                if (AppConstants.preferences.getBoolean("is_login", false)) {
                    HomeFragment homeFragment = ItemGestureListener.this.host;
                    // Show a like icon at the tap point that fades out and is removed afterwards
                    int x = (int) e.getX() - 100;
                    int y = (int) e.getY() - 100;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ImageView likeIcon = new ImageView(homeFragment.getActivity());
                    params.setMargins(x, y, 0, 0);
                    likeIcon.setLayoutParams(params);
                    Resources resources;
                    int drawableId;
                    // The icon reflects liked before likeVideo runs. "1" shows the filled
                    // icon.
                    if (item.liked.equals("1")) {
                        resources = homeFragment.getResources();
                        drawableId = R.drawable.ic_like_fill;
                    } else {
                        resources = homeFragment.getResources();
                        drawableId = R.drawable.ic_like;
                    }
                    likeIcon.setImageDrawable(resources.getDrawable(drawableId));
                    container.addView(likeIcon);
                    Animation animation = AnimationUtils.loadAnimation(homeFragment.context, R.anim.fade_out);
                    // The remover detaches the icon when the fade ends, so repeated double taps do
                    // not pile up image views in the container.
                    animation.setAnimationListener(new AnimationEndRemover(homeFragment, container, likeIcon));
                    likeIcon.startAnimation(animation);
                    host.likeVideo(position, item);
                } else {
                    Toast.makeText(host.context, "Please Login into app", Toast.LENGTH_SHORT).show();
                }
                // The value returned here has no effect, because onTouch ignores what the detector
                // returns.
                return super.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                HomeFragment homeFragment = ItemGestureListener.this.host;
                // SaveOptionsListener compares against these exact labels, so renaming one means
                // renaming it there too.
                CharSequence[] options = {"Save Video", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.getActivity());
                builder.setTitle(null);
                SaveOptionsListener listener = new SaveOptionsListener(homeFragment, options, item);
                builder.setItems(options, listener);
                builder.show();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                super.onFling(e1, e2, velocityX, velocityY);
                // A positive distance means the finger moved right to left. For example, starting
                // at x 600 and ending at x 300 gives 300, which lies inside the exclusive 100 to
                // 1000 window and opens the profile. A 1200 px swipe or any rightward swipe is
                // ignored.
                float distance = e1.getX() - e2.getX();
                float val = Math.abs(distance);
                if (val > 100 && val < 1000) {
                    if (distance > 0) {
                        HomeFragment.openUserProfile(host, item, true);
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                // The playing state is read from the holder, but the command goes to host.player.
                // isPaused records that the pause came from the user.
                if (controller.isPlaying()) {
                    HomeFragment homeFragment = ItemGestureListener.this.host;
                    homeFragment.isPaused = true;
                    homeFragment.player.setPlayWhenReady(false);
                } else {
                    HomeFragment homeFragment = ItemGestureListener.this.host;
                    homeFragment.isPaused = false;
                    homeFragment.player.setPlayWhenReady(true);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture flowing to the detector, which needs the
        // full sequence to recognise double taps, long presses and flings.
        return true;
    }
}
