/*
 * Dialog button callback that only closes the confirmation dialog it was pressed in, whichever
 * button was used.
 */
package app.ui.listeners;

import dialogs.ConfirmAction;
import dialogs.ConfirmDialog;

public class ConfirmDismissListener implements ConfirmDialog.ButtonCallback{
    public ConfirmDismissListener(VideoAdapter videoAdapter) {

    }

    @Override
    public void onClick(ConfirmDialog dialog, ConfirmAction which) {
        dialog.dismiss();
    }
}
