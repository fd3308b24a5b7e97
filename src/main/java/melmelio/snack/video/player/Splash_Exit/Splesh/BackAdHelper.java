package melmelio.snack.video.player.Splash_Exit.Splesh;

/**
 * The ad shown on Back from the start screen, when one was loaded beforehand. Ads are stand-ins
 * (ads.AdManager) that never preload one, so there is never one ready to show.
 */
public class BackAdHelper {
    public static boolean showIfReady() {
        return false;
    }
}
