/*
 * Calls refresh() on the presenter's view; BranchPresenter posts it so the redraw runs after the
 * branches list is filled.
 */
package app.ui.branch;

import com.evtanor.stocktaking.ui.branch.BranchActivity;

public final class RefreshBranchesRunnable implements Runnable {

    public final BranchActivity view;

    public RefreshBranchesRunnable(BranchActivity activity) {
        this.view = activity;
    }

    @Override
    public final void run() {
        this.view.presenter.view.refresh();
    }
}
