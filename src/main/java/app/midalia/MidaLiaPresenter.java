/*
 * Starts an asynchronous fetch of pre-picks for one part and reports failures back to the screen.
 * fetchPrePicks raises the loading flag, reads country, dealer and branch from AppHelper and the
 * prefix and number from the part. It then enqueues the server call with a MidaLiaCallback holding
 * PartsCache and a MidaLiaViewCallbacks listener. MidaLiaRefreshListener reads the loading flag to
 * avoid starting a second fetch, and showError lowers it.
 */
package app.midalia;

import android.view.View;

import app.network.ApiClient;
import app.network.callbacks.PartsCache;
import app.network.callbacks.MidaLiaCallback;
import app.network.callbacks.MidaLiaListener;
import app.core.AppHelper;

import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;
import com.google.android.material.snackbar.Snackbar;

public class MidaLiaPresenter {

    public final MidaLiaView view;
    public final Part part;
    /**
     * True from the start of a fetch until showError clears it; a swipe refresh is ignored while
     * it is set.
     */
    public boolean loading = false;

    public MidaLiaPresenter(MidaLiaView view, Part part) {
        this.view = view;
        this.part = part;
    }

    public void fetchPrePicks() {
        // Set before the request is enqueued so a swipe during the call cannot start a second one.
        loading = true;
        PartsCache partsCache = PartsCache.getInstance();
        String partPrefix = part.getPartPrefix();
        String partNo = part.getPartNo();
        MidaLiaListener listener = new MidaLiaViewCallbacks();
        String countryCode = AppHelper.getCountryCode();
        String dealerId = AppHelper.getDealerId();
        int branchNo = AppHelper.getBranchNo();
        // enqueue returns at once; the outcome reaches the listener later.
        ApiClient.getInstance().service.getPartPrePicksFromServer(countryCode, dealerId, branchNo, partPrefix, partNo)
                .enqueue(new MidaLiaCallback(partsCache, listener));
    }

    /**
     * The listener a fetch hands its results to; a failed fetch stops the loading and shows why.
     */
    public class MidaLiaViewCallbacks implements MidaLiaListener {

        public final MidaLiaPresenter presenter = MidaLiaPresenter.this;

        public void showError(String str) {
            loading = false;
            // Requires the view given to the constructor to be a MidaLiaActivity, or this cast
            // throws.
            MidaLiaActivity activity = (MidaLiaActivity) MidaLiaPresenter.this.view;
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.refreshLayout();
            AppHelper.showSnackbar(activity.rootView, str, Snackbar.LENGTH_LONG);
        }
    }
}
