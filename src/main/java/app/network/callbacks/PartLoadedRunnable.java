/*
 * Delivers the body of a successful single part response to the listener's onSuccess when the main
 * looper runs it. A missing body arrives as null.
 */
package app.network.callbacks;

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

    @Override
    public final void run() {
        listener.onSuccess(response.body());
    }
}
