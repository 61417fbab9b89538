/*
 * Runnable that, once posted, saves the response body in the handler's BatchStore and then hands
 * the same list to the callback.
 */
package app.network.batch;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

import retrofit2.Response;

public final class BatchSuccessNotifier implements Runnable {

    public final BatchResponseHandler handler;
    public final BatchCallback callback;
    public final Response<List<Batch>> response;

    public BatchSuccessNotifier(BatchResponseHandler handler, Response<List<Batch>> response, BatchCallback callback) {
        this.handler = handler;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stored before notifying, so the callback already sees store.batches updated; a success
        // without a body, such as 204, gives both null.
        handler.store.batches = response.body();
        callback.onSuccess(response.body());
    }
}
