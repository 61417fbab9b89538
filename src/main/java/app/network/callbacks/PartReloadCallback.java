/*
 * Handles a single part reload in the same way as PartCallback, but posts the reload runnables.
 * Success updates PartsCache and posts PartReloadedRunnable, and an unsuccessful status posts
 * PartReloadErrorRunnable with the resolved message and code. A failure with no response posts
 * PartReloadFailureRunnable, which reports code -1. All three are posted to the main looper.
 */
package app.network.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.network.error.ErrorMessageResolver;

import com.evtanor.stocktaking.data.model.Part;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives a single part response, updates the cached part list and posts the result to the main thread.
 * <p>
 * It has {@link #listener}.
 * </p>
 */

public class PartReloadCallback implements Callback<Part> {

    public final PartListener listener;

    public PartReloadCallback(PartsCache repository, PartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<Part> call, final Response<Part> response) {
        var handler = new Handler(Looper.getMainLooper());
        Runnable runnable;
        if (response.isSuccessful()) {
            // The matching cached part is swapped before the listener learns of success. If no
            // cached part has the same prefix and number, the cache is left unchanged.
            PartsCache.getInstance().updatePart(response.body());
            runnable = new PartReloadedRunnable(listener, response);
        } else {
            String errorMessage = ErrorMessageResolver.resolveErrorMessage(response);
            runnable = new PartReloadErrorRunnable(listener, errorMessage, response.code());
        }
        handler.post(runnable);
    }

    @Override
    public void onFailure(Call<Part> call, final Throwable e) {
        var handler = new Handler(Looper.getMainLooper());
        handler.post(new PartReloadFailureRunnable(listener, e));
    }
}
