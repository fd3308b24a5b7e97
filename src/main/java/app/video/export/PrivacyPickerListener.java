/*
 * Puts the option the user taps in a choice dialog into the post screen's privacy text.
 */
package app.video.export;

import android.content.DialogInterface;

import melmelio.snack.video.player.Tiktik.Video_Recording.Post_Video_A;

public class PrivacyPickerListener implements DialogInterface.OnClickListener {
    public final Post_Video_A activity;
    public final CharSequence[] items;

    public PrivacyPickerListener(Post_Video_A postVideoA, CharSequence[] items) {
        this.activity = postVideoA;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped position, so items must list the options in the same order the
        // dialog shows them.
        activity.privacyText.setText(items[which]);
    }
}
