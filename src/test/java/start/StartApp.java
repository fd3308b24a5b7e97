package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.SpleshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.TestServer;

/**
 * The start: runs the app from its launcher (SpleshActivity, with KxApp as the Application) against a
 * stub server it starts itself, through Splash, Main, SecondStart and Home by the app's own timers and
 * the Start buttons; prints each screen (activity and visible texts) and saves a PNG of it in
 * target/start/. Run by the README's start command (not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + TestServer.start());
        Activity a = show(Robolectric.buildActivity(SpleshActivity.class).setup().get());
        a = show(next(a));
        a.findViewById(R.id.llStart).performClick();
        a = show(next(a));
        a.findViewById(R.id.start_btn).performClick();
        show(next(a));
    }

    /** Runs the main looper (and waits for the app's threads) until the activity starts another, up to 15 s. */
    private static Activity next(Activity a) throws Exception {
        for (int i = 0; i < 750; i++, step()) {
            Intent intent = shadowOf(a).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
        }
        throw new AssertionError(a.getClass().getSimpleName() + " opened no screen");
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    /** Lets the screen's own loads (promo lists, icons) arrive, then prints it and saves its picture. */
    private Activity show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 100 || scan(root, new ArrayList<>()) && i < 500; i++) {
            step();
        }
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start", ++screens + "-" + a.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        scan(root, texts);
        System.out.println("Screen " + screens + ": " + a.getClass().getSimpleName() + " " + texts + " -> " + file);
        return a;
    }

    /** Collects the visible texts under v; true while a list there is still empty. */
    private static boolean scan(View v, List<String> texts) {
        boolean loading = v instanceof RecyclerView && ((RecyclerView) v).getChildCount() == 0;
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            loading |= scan(((ViewGroup) v).getChildAt(i), texts);
        }
        return loading;
    }
}
