package app.dialog;

import android.content.DialogInterface;

import app.scan.ScanView;

/**
 * Stores a reference to the current scan presenter and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and resets the scanner.
 */
public final class CancelOnPositiveListener implements DialogInterface.OnClickListener {

    public final ScanView presenter;

    public CancelOnPositiveListener(final ScanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // This runs the same cancel-then-reset order as the other scanner listeners, whichever
        // button triggers it.
        presenter.resetScanner();
    }
}
