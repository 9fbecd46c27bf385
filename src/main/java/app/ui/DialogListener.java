/*
 * Callbacks ConfirmDialog fires after hiding: onAccept from undo, onDismiss otherwise.
 */
package app.ui;

public interface DialogListener {
    void onAccept();

    void onDismiss();
}
