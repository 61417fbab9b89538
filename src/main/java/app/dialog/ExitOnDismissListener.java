package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stores a reference to the current activity and implements
 * the Listener API for dialog boxes to invoke when a selection
 * action is made. The click cancels the dialog and goes back.
 */
public final class ExitOnDismissListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ExitOnDismissListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The dialog is cancelled before going back, so no dialog is left attached to an activity
        // that back may finish.
        activity.onBackPressed();
    }
}
