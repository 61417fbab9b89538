/*
 * Forwards a menu click to the activity's handleMenuClick and returns false, leaving the click
 * unconsumed so normal menu handling still runs.
 */
package app.ui.branch;

import android.view.MenuItem;

import com.evtanor.stocktaking.ui.branch.BranchActivity;

public final class BranchMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final BranchActivity view;

    public BranchMenuClickListener(BranchActivity activity) {
        this.view = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.view.handleMenuClick();
        return false;
    }
}
