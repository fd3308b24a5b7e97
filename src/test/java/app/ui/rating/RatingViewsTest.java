/*
 * Robolectric tests of two custom views drawn with native graphics. One checks that the star
 * overlay's alpha follows its flag and that the view cache returns the same child found by id. The
 * other draws a rounded image into a 100 by 100 bitmap and samples pixels to show only the corners
 * are cut.
 */
package app.ui.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Chat.RoundCornersImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingViewsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void starButtonShowsAndHidesItsFullStar() {
        // The theme is set on the application before the StarButton is built, so the view is
        // constructed with AppTheme's attributes.
        app.setTheme(R.style.AppTheme);
        StarButton star = new StarButton(app);
        AppCompatImageView full = star.findViewById(R.id.fullStarImage);

        star.setFullStarAlpha(false);
        assertEquals(0f, full.getAlpha(), 0f);
        star.setFullStarAlpha(true);
        assertEquals(1f, full.getAlpha(), 0f);
        // getCachedView must hand back the very instance findViewById found.
        assertSame(full, star.<AppCompatImageView>getCachedView(R.id.fullStarImage));
    }

    @Test
    public void roundCornersImageViewClipsItsCorners() {
        RoundCornersImageView image = new RoundCornersImageView(app, null);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.setScaleType(RoundCornersImageView.ScaleType.FIT_XY);
        // EXACTLY specs with FIT_XY make the red drawable fill the whole 100 by 100 area, so a
        // transparent pixel can only come from the corner clip.
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));

        // (0,0) and (99,99) lie inside the rounded corners; (50,0), the top edge's midpoint, stays
        // red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(99, 99));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 0));
    }
}
