/*
 * Screen that only inflates the activity_otp_ layout on top of AdBaseActivity's setup and has no
 * logic of its own.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import android.os.Bundle;

import base.AdBaseActivity;

import melmelio.snack.video.player.R;

public class OTP_Activity extends AdBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_);
    }
}
