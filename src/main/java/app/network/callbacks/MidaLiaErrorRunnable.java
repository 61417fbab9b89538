/*
 * Casts the listener to MidaLiaViewCallbacks and calls showError with a message already resolved
 * from the response. The HTTP status code is not passed on.
 */
package app.network.callbacks;

import app.midalia.MidaLiaPresenter.MidaLiaViewCallbacks;

/**
 * Shows the error message of an unsuccessful pre-pick response.
 */

public final class MidaLiaErrorRunnable implements Runnable {

    public final MidaLiaListener listener;
    public final String message;

    public MidaLiaErrorRunnable(MidaLiaListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        ((MidaLiaViewCallbacks) listener).showError(message);
    }
}
