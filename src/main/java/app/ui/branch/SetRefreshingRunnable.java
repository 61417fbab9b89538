/*
 * Turns the activity's swipe spinner on or off when run; carrying the flag in a Runnable lets the
 * change be posted and applied later.
 */
package app.ui.branch;

import com.evtanor.stocktaking.ui.branch.BranchActivity;

public final class SetRefreshingRunnable implements Runnable {

    public final BranchActivity view;
    public final boolean refreshing;

    public SetRefreshingRunnable(BranchActivity activity, boolean refreshing) {
        this.view = activity;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        BranchActivity branchActivity = this.view;
        boolean refreshing = this.refreshing;
        branchActivity.swipeRefresh.setRefreshing(refreshing);
    }

}
