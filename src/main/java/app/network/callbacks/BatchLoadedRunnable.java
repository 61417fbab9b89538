/*
 * Wraps the body of a successful batch response in a new single-element list and hands it to the
 * listener's onSuccess.
 */
package app.network.callbacks;

import app.network.batch.BatchCallback;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Passes the loaded batch to the listener as a one-element list.
 */

public final class BatchLoadedRunnable implements Runnable {

    public final Response<Batch> response;
    public final BatchCallback listener;

    public BatchLoadedRunnable(Response<Batch> response, BatchCallback listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void run() {
        var batches = new ArrayList<Batch>();
        // A null body is still added, giving a list of size one that holds null.
        batches.add(response.body());
        listener.onSuccess(batches);
    }
}
