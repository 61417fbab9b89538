/*
 * Runnable that reports an unsuccessful HTTP response to a BatchCallback, passing the already
 * resolved error message together with the response's status code, for example 500 for a server
 * error.
 */
package app.network.batch;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

import retrofit2.Response;

public final class BatchFailureNotifier implements Runnable {

    public final Response<List<Batch>> response;
    public final BatchCallback callback;
    public final String message;

    public BatchFailureNotifier(BatchCallback callback, String message, Response<List<Batch>> response) {
        this.callback = callback;
        this.message = message;
        this.response = response;
    }

    @Override
    public final void run() {
        callback.onError(message, response.code());
    }
}
