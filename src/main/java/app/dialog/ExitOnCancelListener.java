package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stores a reference to the current activity and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and goes back.
 */
public final class ExitOnCancelListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitOnCancelListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Cancel runs first so the dialog is closed before the activity handles back, which may
        // finish it.
        activity.onBackPressed();
    }
}
