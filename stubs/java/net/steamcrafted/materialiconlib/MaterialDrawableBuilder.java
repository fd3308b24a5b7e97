package net.steamcrafted.materialiconlib;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for materialiconlib's MaterialDrawableBuilder (net.steamcrafted:materialiconlib, not
 * served by Maven Central): the IconValue names the app uses, and a plain drawable that shows an
 * icon as its short label (e.g. "RO" for REPEAT_ONCE) in the icon colour. No icon font.
 */
public class MaterialDrawableBuilder {

    public enum IconValue {
        /**
         * Only the icons the app names are listed here. The library's IconValue covers the whole
         * Material Design Icons set.
         */
        SHUFFLE, REPEAT, REPEAT_ONCE, REPEAT_OFF,
        PHONE_ROTATE_LANDSCAPE, PHONE_ROTATE_PORTRAIT, SCREEN_ROTATION,
        CHECK, CLOSE, HEADPHONES, BRIGHTNESS_6, VOLUME_HIGH, WINDOW_RESTORE,
        CHEVRON_DOWN, LOCK, LOCK_OPEN, ASPECT_RATIO, REWIND, FAST_FORWARD,
        SKIP_NEXT, SKIP_PREVIOUS;

        /** First letter of each word of the name. */
        public String label() {
            StringBuilder sb = new StringBuilder();
            for (String word : name().split("_")) {
                if (!word.isEmpty()) sb.append(word.charAt(0));
            }
            return sb.toString();
        }
    }

    /** The drawable a MaterialIconView shows. */
    static class IconDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int sizePx;
        IconValue icon;

        IconDrawable(IconValue icon, int color, int sizePx) {
            this.icon = icon;
            this.sizePx = sizePx;
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            if (icon == null) return;
            Rect b = getBounds();
            String label = icon.label();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, b.width() / 16f));
            float r = Math.min(b.width(), b.height()) / 2f - paint.getStrokeWidth();
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(r * (label.length() > 2 ? 0.7f : 0.9f));
            float y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(label, b.exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return sizePx;
        }

        @Override
        public int getIntrinsicHeight() {
            return sizePx;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
