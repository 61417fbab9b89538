/*
 * Runnable that stops the pre-pick screen's swipe-refresh indicator, so that step can be posted
 * and run later.
 */
package app.midalia;

import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;

public final class MidaLiaStopRefreshRunnable implements Runnable {

    public final MidaLiaActivity activity;

    public MidaLiaStopRefreshRunnable(MidaLiaActivity midaLiaActivity) {
        this.activity = midaLiaActivity;
    }

    @Override
    public final void run() {
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
