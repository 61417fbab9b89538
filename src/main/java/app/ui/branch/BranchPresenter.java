/*
 * Loads the branch list for the current country and dealer and pushes the result into
 * BranchActivity. It keeps an in-flight flag that the swipe listener checks before starting
 * another load. On success it fills the activity's branches list in place, toggles the empty
 * message, stops both spinners and posts a redraw. On failure it stops the spinners and shows the
 * error text in a long Snackbar.
 */
package app.ui.branch;

import android.view.View;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.ui.branch.BranchActivity;
import com.google.android.material.snackbar.Snackbar;

import app.core.AppHelper;
import app.network.branch.BranchCallback;
import app.network.branch.BranchResponseHandler;
import app.network.branch.BranchStore;

import java.util.ArrayList;
import java.util.Objects;

public class BranchPresenter {

    public final BranchListener view;
    /**
     * True from loadBranches until either callback runs; BranchRefreshListener starts no new
     * request while it is set.
     */
    public boolean loading = false;

    public BranchPresenter(BranchListener branchListener) {
        this.view = branchListener;
    }

    public void loadBranches() {
        loading = true;
        BranchCallback branchCallback = new BranchCallback() {

            @Override
            public void onSuccess(ArrayList<Branch> list) {
                BranchPresenter.this.loading = false;
                BranchActivity activity = (BranchActivity) BranchPresenter.this.view;
                Objects.requireNonNull(activity);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.isEmpty()) {
                    activity.emptyContainer.setVisibility(View.VISIBLE);
                    activity.messageText.setText(activity.getResources().getString(R.string.emptyBranches));
                } else {
                    activity.emptyContainer.setVisibility(View.INVISIBLE);
                }
                activity.progressBar.setVisibility(View.INVISIBLE);
                // Cleared and refilled in place rather than replaced, and the redraw is posted so
                // it runs after this callback returns.
                activity.branches.clear();
                activity.branches.addAll(list);
                activity.setRefreshing(false);
                activity.root.post(new RefreshBranchesRunnable(activity));
            }

            @Override
            public void onError(String str) {
                BranchPresenter.this.loading = false;
                BranchActivity activity = (BranchActivity) BranchPresenter.this.view;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.setRefreshing(false);
                AppHelper.showSnackbar(activity.root, str, Snackbar.LENGTH_LONG);
            }
        };
        BranchStore branchStore = BranchStore.getInstance();
        String countryCode = AppHelper.getCountryCode();
        String dealerId = AppHelper.getDealerId();
        // The request is enqueued with a BranchResponseHandler holding the store and callback, so
        // this method returns before either callback runs.
        branchStore.repository.service.getBranchesFromServer(countryCode, dealerId).enqueue(new BranchResponseHandler(branchStore, branchCallback));
    }
}
