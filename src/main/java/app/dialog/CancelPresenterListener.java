package app.dialog;

import android.content.DialogInterface;

import app.scan.ScanView;

/**
 * Stores a reference to the current scan presenter and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and resets the scanner.
 */
public final class CancelPresenterListener implements DialogInterface.OnClickListener {

    public final ScanView presenter;

    public CancelPresenterListener(final ScanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The dialog is cancelled before the scanner is reset, so a fresh scan never happens
        // behind a dialog that is still open.
        presenter.resetScanner();
    }
}
