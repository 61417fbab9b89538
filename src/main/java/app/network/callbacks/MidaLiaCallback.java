/*
 * Turns each pre-pick list call outcome into one runnable posted to the main looper, where the
 * loaded runnable changes view widgets. Success goes to MidaLiaLoadedRunnable, an unsuccessful
 * status goes to MidaLiaErrorRunnable with the message resolved from the response, and a failure
 * with no response goes to MidaLiaFailureRunnable.
 */
package app.network.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.network.error.ErrorMessageResolver;

import com.evtanor.stocktaking.data.model.PartMidaLia;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the pre-pick list response and posts its handling to the main thread.
 * <p>
 * It has {@link #listener}.
 * </p>
 */

public class MidaLiaCallback implements Callback<List<PartMidaLia>> {

    public final MidaLiaListener listener;

    /**
     * Each runnable this class posts casts the listener to MidaLiaViewCallbacks, so the listener
     * must be that type.
     */
    public MidaLiaCallback(PartsCache repository, MidaLiaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<List<PartMidaLia>> call,
                           final Response<List<PartMidaLia>> response) {
        var handler = new Handler(Looper.getMainLooper());
        Runnable runnable = response.isSuccessful() ?
                new MidaLiaLoadedRunnable(listener, response) :
                new MidaLiaErrorRunnable(listener, ErrorMessageResolver.resolveErrorMessage(response));
        handler.post(runnable);
    }

    @Override
    public void onFailure(Call<List<PartMidaLia>> call,
                          final Throwable throwable) {
        var handler = new Handler(Looper.getMainLooper());
        handler.post(new MidaLiaFailureRunnable(listener, throwable));
    }
}
