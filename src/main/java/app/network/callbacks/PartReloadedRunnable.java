package app.network.callbacks;

import com.evtanor.stocktaking.data.model.Part;

import retrofit2.Response;

/**
 * Passes the loaded part to the listener.
 * <p>
 * Used by {@link PartReloadCallback}.
 * </p>
 */

public final class PartReloadedRunnable implements Runnable {

    public final PartListener listener;
    public final Response<Part> response;

    public PartReloadedRunnable(PartListener listener, Response<Part> response) {
        this.listener = listener;
        this.response = response;
    }

    /**
     * The body may be null; it is passed to the listener as is.
     */
    @Override
    public final void run() {
        listener.onSuccess(response.body());
    }
}
