package melmelio.snack.video.player.Tiktik.Chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This class allows to round corners for an image in ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RoundCornersImageView extends ImageView {

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Method which will round corners using path and clip canvas
     *
     * @param canvas A canvas for drawing
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The clip is rebuilt on every draw from the current size, so it follows resizes. The
        // corner radius of 15 is in pixels, not dp.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, 15, 15, Path.Direction.CW);
        // The clip has to be applied before super.onDraw so that the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
