/*
 * Removes an icon view from its RelativeLayout container when the animation it listens to
 * finishes. This keeps a short-lived overlay, such as the double-tap like icon, from staying in
 * the layout.
 */
package app.video.feed;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnimationEndRemover implements Animation.AnimationListener{

    public final RelativeLayout container;
    public final ImageView icon;

    public AnimationEndRemover(HomeFragment host, RelativeLayout container, ImageView icon) {
        this.container = container;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal happens only on end. Start and repeat do nothing, so a repeating animation keeps
        // the icon until it finally ends.
        container.removeView(icon);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
