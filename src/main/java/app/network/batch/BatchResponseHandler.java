/*
 * Retrofit callback for the batch list request that turns each outcome into a Runnable and posts
 * it to the main looper, so BatchCallback methods and the store update run on the UI thread.
 * Transport failures become a BatchErrorToast, and completed responses become a success or failure
 * notifier.
 */
package app.network.batch;

import android.os.Handler;
import android.os.Looper;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

import app.network.error.ErrorMessageResolver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatchResponseHandler implements Callback<List<Batch>> {

    public final BatchStore store;
    public final BatchCallback callback;

    public BatchResponseHandler(BatchStore store, BatchCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<List<Batch>> call, Throwable error) {
        new Handler(Looper.getMainLooper()).post(new BatchErrorToast(callback, error));
    }

    @Override
    public void onResponse(Call<List<Batch>> call, Response<List<Batch>> response) {
        // A 2xx code picks the success path; any other code, say 404, resolves a message from the
        // response and reports it with 404.
        new Handler(Looper.getMainLooper()).post(response.isSuccessful()
                ? new BatchSuccessNotifier(this, response, callback)
                : new BatchFailureNotifier(callback, ErrorMessageResolver.resolveErrorMessage(response), response)
        );
    }
}
