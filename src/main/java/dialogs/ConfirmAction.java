package dialogs;

/**
 * The button of a ConfirmDialog that was pressed.
 */
public enum ConfirmAction {
    POSITIVE, NEGATIVE
}
