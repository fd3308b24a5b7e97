package host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of native-library loading: Robolectric gives the app no native-library folder, so
 * Fresco's SoLoader.init has nothing to scan and is a no-op here (set for every test in robolectric.properties).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}
