package app.network.callbacks;

import app.stocktaking.core.ui.part.PartViewListeners.PartViewCallbacks;

import com.evtanor.stocktaking.data.model.Part;

import retrofit2.Response;

/**
 * Passes the loaded part to the listener.
 */

public final class PartLoadedRunnable implements Runnable {

    public final PartListener listener;
    public final Response<Part> response;

    public PartLoadedRunnable(PartListener listener, Response<Part> response) {
        this.listener = listener;
        this.response = response;
    }

    /**
     * The body may be null; it is passed to the listener as is.
     */
    @Override
    public final void run() {
        ((PartViewCallbacks) listener).onPartLoaded(response.body());
    }
}
