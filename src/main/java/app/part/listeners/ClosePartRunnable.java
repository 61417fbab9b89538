/*
 * Finishes the part screen with RESULT_OK through finishWithResult; the part load callbacks post
 * it with a delay after a successful update.
 */
package app.part.listeners;

import android.app.Activity;

import com.evtanor.stocktaking.ui.part.PartActivity;

public final class ClosePartRunnable implements Runnable {

    public final PartActivity activity;

    public ClosePartRunnable(final PartActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() { activity.finishWithResult(Activity.RESULT_OK); }
}
