package sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The option sheet of a folder or video row: a bottom sheet holding the row's option views.
 */
public class OptionDialog extends BottomSheetDialog {
    /** theme 0 takes the activity theme's bottom-sheet style. */
    public OptionDialog(Context context, int theme) {
        super(context, theme);
    }
}
