/*
 * Stores a successful parts list in the callback's cache and in the presenter. It filters the list
 * by the all-parts switch and the presenter's filter, then sorts it. It then clears loading, hides
 * the progress bar and hands the result to the activity.
 */
package app.network.callbacks;

import android.view.View;

import app.parts.PartsPresenter.PartsViewCallbacks;

import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.ui.parts.PartsActivity;

import java.util.List;

import retrofit2.Response;

/**
 * Stores the loaded parts in the cache and shows them, filtered and sorted, on the parts screen.
 */

public final class PartsLoadedRunnable implements Runnable {

    public final PartsCallback callback;
    public final Response<List<Part>> response;
    public final PartsListener listener;

    public PartsLoadedRunnable(PartsCallback callback, Response<List<Part>> response, PartsListener listener) {
        this.callback = callback;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The cache and the presenter receive the same list object from the response, so a change
        // made through either one is seen by both.
        callback.repository.parts = response.body();
        var parts = response.body();
        var presenter = ((PartsViewCallbacks) listener).presenter;
        presenter.parts = parts;
        // The listener must be a PartsViewCallbacks whose view is a PartsActivity, or these casts
        // throw ClassCastException.
        var filteredParts = presenter.filterParts(((PartsActivity) presenter.view).isAllPartsChecked(), presenter.filter);
        presenter.sortParts(filteredParts);
        presenter.loading = false;
        var view = (PartsActivity) presenter.view;
        view.progressBar.setVisibility(View.INVISIBLE);
        view.updateParts(filteredParts);
    }
}
