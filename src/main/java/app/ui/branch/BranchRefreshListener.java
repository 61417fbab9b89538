/*
 * Starts a branch load when the user swipes; if a load is already running, it stops the spinner at
 * once, because no new request would end it.
 */
package app.ui.branch;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtanor.stocktaking.ui.branch.BranchActivity;

public final class BranchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BranchActivity view;

    public BranchRefreshListener(BranchActivity activity) {
        this.view = activity;
    }

    @Override
    public final void onRefresh() {
        BranchActivity branchActivity = this.view;
        BranchPresenter presenter = branchActivity.presenter;
        if (!presenter.loading) {
            presenter.loadBranches();
        } else {
            branchActivity.setRefreshing(false);
        }

    }
}
