/*
 * Turns each batch call outcome into one runnable posted to the main looper, so the batch listener
 * is called on the UI thread. A successful response becomes a BatchLoadedRunnable, an unsuccessful
 * status a BatchErrorRunnable with the resolved message, and a failure with no response a
 * BatchFailureRunnable.
 */
package app.network.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.network.error.ErrorMessageResolver;

import com.evtanor.stocktaking.data.model.Batch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the batch response and posts its handling to the main thread.
 * <p>
 * It has {@link #listener}.
 * </p>
 */

public class BatchCallback implements Callback<Batch> {

    /**
     * Fully qualified because its simple name is the same as this class's name.
     */
    public final app.network.batch.BatchCallback listener;

    public BatchCallback(PartsCache repository, app.network.batch.BatchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<Batch> call, final Response<Batch> response) {
        var handler = new Handler(Looper.getMainLooper());
        // isSuccessful is true only for status codes 200 to 299, so a 404, for example, takes the
        // error branch.
        Runnable runnable = response.isSuccessful() ?
                new BatchLoadedRunnable(response, listener) :
                new BatchErrorRunnable(listener, ErrorMessageResolver.resolveErrorMessage(response), response);
        handler.post(runnable);
    }

    @Override
    public void onFailure(Call<Batch> call, final Throwable throwable) {
        var handler = new Handler(Looper.getMainLooper());
        handler.post(new BatchFailureRunnable(listener, throwable));
    }
}
