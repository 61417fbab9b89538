package app.batches;

import app.core.AppHelper;

import android.view.View;

import app.network.batch.BatchCallback;

import com.evtanor.stocktaking.data.model.Batch;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Delivers the result of a batch request to the batches state and its fragment.
 */
public class BatchesCallback implements BatchCallback {

    public final BatchesState state;

    public BatchesCallback(final BatchesState state) {
        this.state = state;
    }

    @Override
    public void onSuccess(final List<Batch> batches) {
        state.loading = false;
        BatchesState.applyBatches(state, batches);
    }

    @Override
    public void onError(final String message, final int code) {
        // Both outcomes clear the loading flag first, so a later refresh can start.
        state.loading = false;
        final BatchesFragment fragment = ((BatchesFragment) state.fragment);
        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
        fragment.postRefresh();
        // Hides the progress bar and shows the error message.
        AppHelper.showSnackbar(fragment.getView(), message, Snackbar.LENGTH_LONG);
    }

}
