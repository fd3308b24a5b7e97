/*
 * Inflates every XML file under src/main/res/layout inside a themed activity, looking up each
 * R.layout id by file name through reflection, so a missing resource or a wrong view type fails
 * with the layout's name.
 */
package melmelio.snack.video.player;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** A screen must never fail to open for want of a resource or a wrong view type. */
    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The theme is set before inflating, so that attributes the layouts take from the theme
        // can resolve.
        activity.setTheme(R.style.AppThemeLightBasic1);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // A layout rooted in merge can only be inflated into a parent with attachToRoot
                // true; the others are inflated unattached.
                boolean merge = new String(Files.readAllBytes(new File("src/main/res/layout", file).toPath())).contains("<merge");
                inflater.inflate(id, parent, merge);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
        // Guards against the loop passing vacuously when the directory path yields few or no
        // files.
        assertTrue(files.length > 50);
    }
}
