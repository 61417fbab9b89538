package app.batches;

import android.view.View;

import app.network.batch.BatchCallback;

import com.evtanor.stocktaking.data.model.Batch;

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
        fragment.summary.totalText.setVisibility(View.INVISIBLE);
        fragment.stopRefreshing();
        // Hides the total and shows the error message.
        c.c.a.b.a_2.g0(fragment.H, message, 0);
    }

}
