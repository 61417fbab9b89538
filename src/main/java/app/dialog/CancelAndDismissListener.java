package app.dialog;

import android.content.DialogInterface;

import app.scan.ScanView;

/**
 * Stores a reference to the current scan presenter and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and resets the scanner.
 */
public final class CancelAndDismissListener implements DialogInterface.OnClickListener {

    public final ScanView presenter;

    public CancelAndDismissListener(final ScanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The dialog is cancelled, then the presenter resets the scanner so the next scan starts
        // fresh.
        presenter.resetScanner();
    }
}
