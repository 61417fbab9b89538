package app.network.callbacks;

import app.network.batch.BatchCallback;

import com.evtanor.stocktaking.data.model.Batch;

import retrofit2.Response;

/**
 * Passes the error message and HTTP code of an unsuccessful batch response to the listener.
 */

public final class BatchErrorRunnable implements Runnable {

    public final BatchCallback listener;
    public final String message;
    public final Response<Batch> response;

    public BatchErrorRunnable(BatchCallback listener, String message, Response<Batch> response) {
        this.listener = listener;
        this.message = message;
        this.response = response;
    }

    /**
     * Posted for a non-successful HTTP response, so the code is the real HTTP status.
     */
    @Override
    public final void run() {
        listener.onError(message, response.code());
    }
}
