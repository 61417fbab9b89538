package app.dialog;

import android.content.DialogInterface;

import app.scan.ScanView;

/**
 * Stores a reference to the current scan presenter and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and resets the scanner.
 */
public final class RetryOnCancelListener implements DialogInterface.OnClickListener {

    public final ScanView presenter;

    public RetryOnCancelListener(final ScanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Cancel first, then reset, so the dialog is gone before scanning starts again for a
        // retry.
        presenter.resetScanner();
    }
}
