/*
 * Sends the outcome of a parts list call to the main looper. A successful response goes to
 * PartsLoadedRunnable, which also receives this callback so it can write the list into repository.
 * An unsuccessful status goes to PartsErrorRunnable, and a failure goes to ErrorMessageRunnable,
 * and both of these show only a message.
 */
package app.network.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.network.error.ErrorMessageResolver;

import com.evtanor.stocktaking.data.model.Part;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the parts list response and posts its handling to the main thread.
 * <p>
 * It has {@link #repository} and {@link #listener}.
 * </p>
 */

public class PartsCallback implements Callback<List<Part>> {

    /**
     * Shared with PartsLoadedRunnable, which sets its parts list to the response body.
     */
    public final PartsCache repository;
    public final PartsListener listener;

    public PartsCallback(PartsCache repository, PartsListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<List<Part>> call,
                           final Response<List<Part>> response) {
        var handler = new Handler(Looper.getMainLooper());
        Runnable runnable = response.isSuccessful() ?
                new PartsLoadedRunnable(this, response, listener) :
                new PartsErrorRunnable(listener, ErrorMessageResolver.resolveErrorMessage(response));
        handler.post(runnable);
    }

    @Override
    public void onFailure(Call<List<Part>> call, final Throwable throwable) {
        var handler = new Handler(Looper.getMainLooper());
        handler.post(new ErrorMessageRunnable(listener, throwable));
    }
}
