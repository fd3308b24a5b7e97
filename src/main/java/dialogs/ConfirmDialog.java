/*
 * Builds an AlertDialog from a Builder whose texts are read once in the constructor; each button
 * forwards its press, tagged with a ConfirmAction, to the matching callback.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A title, a message and two buttons. A button runs its callback, then the dialog closes.
 */
public class ConfirmDialog extends AlertDialog {

    /** Told which button was pressed. */
    public interface ButtonCallback {
        /**
         * Receives the dialog itself, so the callback can read its builder or dismiss it.
         */
        void onClick(ConfirmDialog dialog, ConfirmAction which);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public ButtonCallback positiveCallback;
        public ButtonCallback negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final Builder builder;

    public ConfirmDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        // A button exists only when its text is set; leaving positiveText null gives a dialog
        // without that button.
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The callback is read from the builder on each click, so one assigned after
                    // construction still runs; a null callback lets the button close the dialog
                    // and do nothing else.
                    if (builder.positiveCallback != null) {
                        builder.positiveCallback.onClick(ConfirmDialog.this, ConfirmAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.negativeCallback != null) {
                        builder.negativeCallback.onClick(ConfirmDialog.this, ConfirmAction.NEGATIVE);
                    }
                }
            });
        }
    }
}
