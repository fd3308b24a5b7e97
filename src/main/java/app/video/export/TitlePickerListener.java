package app.video.export;

import android.content.DialogInterface;

import melmelio.snack.video.player.Tiktik.Video_Recording.Post_Video_A;

public class TitlePickerListener implements DialogInterface.OnClickListener {
    public final Post_Video_A titleView;
    public final CharSequence[] items;

    public TitlePickerListener(Post_Video_A postVideoA, CharSequence[] items) {
        this.titleView = postVideoA;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes items, so items must be the list shown in the dialog.
        titleView.u.setText(items[which]);
    }
}
