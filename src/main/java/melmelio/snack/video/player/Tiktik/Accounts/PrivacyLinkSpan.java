/*
 * Clickable text span that opens the privacy link from AppLinks through the login activity and
 * draws without an underline.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import remote.AppLinks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyLinkSpan extends ClickableSpan {
    private final Login_A loginActivity;

    public PrivacyLinkSpan(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Opens AppLinks.privacyLink in whichever app handles ACTION_VIEW for it.
     */
    @Override
    public void onClick(View widget) {
        loginActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.privacyLink)));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; switching the underline off
        // afterwards keeps the rest of that styling.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
