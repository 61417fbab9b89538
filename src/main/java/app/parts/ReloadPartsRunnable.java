/*
 * Redraws every row of the parts list through the adapter's notifyDataSetChanged. It changes
 * views, so it must run on the main thread.
 */
package app.parts;

import com.evtanor.stocktaking.ui.parts.PartsActivity;

public final class ReloadPartsRunnable implements Runnable {

    public final PartsActivity activity;

    public ReloadPartsRunnable(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() { activity.adapter.notifyDataSetChanged(); }
}
