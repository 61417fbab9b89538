package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stores a reference to the current activity and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and goes back.
 */
public final class ExitOnNegativeListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitOnNegativeListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Cancelling before back keeps the dialog from outliving the activity when back finishes
        // it.
        activity.onBackPressed();
    }
}
