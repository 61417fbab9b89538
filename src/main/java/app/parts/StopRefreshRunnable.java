/*
 * Stops the swipe-refresh spinner on the parts list by setting refreshing to false. It changes a
 * view, so it must run on the main thread.
 */
package app.parts;

import com.evtanor.stocktaking.ui.parts.PartsActivity;

public final class StopRefreshRunnable implements Runnable {

    public final PartsActivity activity;

    public StopRefreshRunnable(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() { activity.swipeRefresh.setRefreshing(false); }
}
