/*
 * Draws a play/pause icon as two filled paths whose corners are interpolated by progress, from a
 * right-pointing triangle at 0 to two bars at 1. showPause and showPlay record the target and call
 * moveTo, which either sets progress at once or runs a ValueAnimator whose updates rewrite
 * progress and invalidate, so draw recomputes the paths each frame.
 */
package drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import helpers.MathUtils;

/**
 * The play/pause button icon: a play triangle that morphs into two pause bars and back. The
 * boolean of showPause/showPlay says whether the change is animated.
 */
public class PlayPauseDrawable extends Drawable {
    public static final long ANIMATION_MS = 200;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path leftPath = new Path();
    public final Path rightPath = new Path();
    /** 0 draws the play triangle, 1 the pause bars. */
    public float progress = 0f;
    /**
     * Set to the target at once, before any animation ends, so isShowingPause reports where the
     * icon is heading.
     */
    public boolean showingPause = false;
    public ValueAnimator animator;

    public PlayPauseDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void showPause(boolean animate) {
        showingPause = true;
        moveTo(1f, animate);
    }

    public void showPlay(boolean animate) {
        showingPause = false;
        moveTo(0f, animate);
    }

    public boolean isShowingPause() {
        return showingPause;
    }

    public void moveTo(float target, boolean animate) {
        // Cancelling first keeps two animators from writing progress at once; a new animation
        // starts from the current progress, so reversing halfway still takes the full 200 ms from
        // the mid-shape.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            progress = target;
            invalidateSelf();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The icon fills a centered square half the shorter side, e.g. bounds of 100x60 give a
        // 30-pixel square starting at x 35, y 15.
        float size = Math.min(b.width(), b.height()) * 0.5f;
        if (size <= 0) {
            return;
        }
        float left = b.exactCenterX() - size / 2f;
        float top = b.exactCenterY() - size / 2f;
        float p = progress;
        // Pause: two bars of a third of the width with a third between them. Play: the two halves
        // of one triangle pointing right.
        float barWidth = size / 3f;
        float midY = size / 2f;
        // Paths are rewound and reused each frame rather than allocated. At p 0 the left path is
        // the triangle's left half, a trapezoid reaching x size/2, and the right path is the tip;
        // at p 1 each is a bar size/3 wide.
        leftPath.rewind();
        leftPath.moveTo(left, top);
        leftPath.lineTo(left + lerp(size / 2f, barWidth, p), top + lerp(size / 4f, 0, p));
        leftPath.lineTo(left + lerp(size / 2f, barWidth, p), top + lerp(size * 3f / 4f, size, p));
        leftPath.lineTo(left, top + size);
        leftPath.close();
        rightPath.rewind();
        rightPath.moveTo(left + lerp(size / 2f, size - barWidth, p), top + lerp(size / 4f, 0, p));
        rightPath.lineTo(left + size, top + lerp(midY, 0, p));
        rightPath.lineTo(left + size, top + lerp(midY, size, p));
        rightPath.lineTo(left + lerp(size / 2f, size - barWidth, p), top + lerp(size * 3f / 4f, size, p));
        rightPath.close();
        canvas.drawPath(leftPath, paint);
        canvas.drawPath(rightPath, paint);
    }

    public static float lerp(float from, float to, float fraction) {
        // MathUtils.lerp computes (to - from) * fraction + from here, e.g. from 15, to 10,
        // fraction 0.5 gives 12.5.
        return MathUtils.lerp(to, from, fraction, from);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
