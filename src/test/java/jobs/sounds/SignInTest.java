/*
 * Drives the sign-in screen through its Google, Facebook and phone buttons under Robolectric, then
 * feeds back the result intents the Google and Facebook screens would return. It then checks what
 * lands in AppConstants.preferences, on the main menu and on the stub server. Each test starts
 * from the fresh server and preferences that SoundsJobs sets up. waitFor idles the main looper
 * while the sign-up request finishes on a real thread.
 */
package jobs.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import common.AppConstants;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Accounts.Login_A;
import melmelio.snack.video.player.Tiktik.Accounts.OTP_Activity;
import melmelio.snack.video.player.Tiktik.Accounts.PrivacyLinkSpan;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import remote.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SoundsJobs {

    /** The sign-in screen, opened the way the main menu's sign-in button opens it. */
    private Login_A openFromMenu(ActivityController<MainMenuActivity> menu) {
        menu.get().findViewById(R.id.login_btn).performClick();
        return Robolectric.buildActivity(Login_A.class, next(menu.get())).setup().get();
    }

    @Test
    public void googleSignInSignsUpOnTheServerReturnsToTheMenuAndIsKept() throws Exception {
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        Login_A login = openFromMenu(menu);
        // The menu is paused and stopped as it would be behind the sign-in screen, so the later
        // restart, start and resume replay the way back to it, after which login_btn is expected
        // to be hidden.
        menu.pause().stop();

        login.findViewById(R.id.google_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The request code and target class are pinned, so a change to either in Login_A fails
        // here.
        assertEquals(123, asked.requestCode);
        assertEquals(SignInHubActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The account has a first name only; the test expects "User" as the stored last name and
        // "danauser" as the username.
        Intent account = new Intent().putExtra(SignInHubActivity.EXTRA_ACCOUNT,
                new GoogleSignInAccount("g-77", "Dana", null, null));
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, account);

        // Finishing marks the end of the server round trip; checking the preferences before it
        // would race the background request.
        waitFor(login::isFinishing);
        assertEquals("g-77", AppConstants.preferences.getString("u_id", ""));
        assertEquals("Dana", AppConstants.preferences.getString("f_name", ""));
        assertEquals("User", AppConstants.preferences.getString("l_name", ""));
        assertEquals("danauser", AppConstants.preferences.getString("username", ""));
        assertFalse(AppConstants.preferences.getString("token", "").isEmpty());
        menu.restart().start().resume();
        assertEquals(View.GONE, menu.get().findViewById(R.id.login_btn).getVisibility());
        // the server knows the user now
        assertEquals("login", ask("signup", "{\"fb_id\":\"g-77\"}").getJSONArray("msg").getJSONObject(0).getString("action"));

        // the Google account signed in before goes straight to the server
        AppConstants.preferences.edit().clear().commit();
        Login_A again = Robolectric.buildActivity(Login_A.class).setup().get();
        // Preferences were cleared, yet the Google account from the first sign-in is expected to
        // be reused; dropping earlier starts means the null checked after the click shows that
        // this click opened no Google picker.
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.google_btn).performClick();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        waitFor(again::isFinishing);
        assertEquals("g-77", AppConstants.preferences.getString("u_id", ""));
        assertEquals("User", AppConstants.preferences.getString("l_name", ""));
    }

    @Test
    public void facebookSignInSignsUpWithTheProfile() throws Exception {
        Login_A login = openFromMenu(Robolectric.buildActivity(MainMenuActivity.class).setup());
        login.findViewById(R.id.facebook_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The token and profile share the id fb-9, which becomes u_id; the profile picture URL
        // points at the stub server's media and is stored as u_pic.
        Intent result = new Intent().putExtra(FacebookActivity.EXTRA_ACCESS_TOKEN, new AccessToken("t", "fb-9"))
                .putExtra(FacebookActivity.EXTRA_PROFILE, new Profile("fb-9", "Eli", "Stone", base + "media/u1.jpg"));
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, result);

        waitFor(login::isFinishing);
        assertEquals("fb-9", AppConstants.preferences.getString("u_id", ""));
        assertEquals("Stone", AppConstants.preferences.getString("l_name", ""));
        assertEquals(base + "media/u1.jpg", AppConstants.preferences.getString("u_pic", ""));
        // is_login is the same flag that signedIn in SoundsJobs sets, so the other tests'
        // signed-in state matches this path.
        assertTrue(AppConstants.preferences.getBoolean("is_login", false));
    }

    @Test
    public void cancelledSignInsStayOnTheScreen() throws Exception {
        // Opened directly, without the menu, since only the cancel handling is under test.
        Login_A login = Robolectric.buildActivity(Login_A.class).setup().get();
        login.findViewById(R.id.google_btn).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.facebook_btn).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // Reset between the two cancels, so the second assertion sees a toast from the Facebook
        // path and not the one left by Google.
        ShadowToast.reset();
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());
        // Neither cancel closes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void phonePrivacyAndBack() {
        // Set before the screen is built, so the privacy span it shows carries the stub server's
        // address.
        AppLinks.privacyLink = base + "privacy";
        Login_A login = Robolectric.buildActivity(Login_A.class).setup().get();
        login.findViewById(R.id.phone_btn).performClick();
        // The phone button opens OTP_Activity; next consumes that intent, so the following next
        // returns the privacy intent.
        assertEquals(OTP_Activity.class.getName(), next(login).getComponent().getClassName());
        Spanned text = (Spanned) ((TextView) login.findViewById(R.id.login_terms_condition_txt)).getText();
        // The span's click is called directly with a null view; the test expects it to start a
        // plain ACTION_VIEW intent for the privacy link.
        text.getSpans(0, text.length(), PrivacyLinkSpan.class)[0].onClick(null);
        Intent view = next(login);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "privacy", view.getDataString());
        // Goback is expected to finish the screen.
        login.findViewById(R.id.Goback).performClick();
        assertTrue(login.isFinishing());
    }
}
