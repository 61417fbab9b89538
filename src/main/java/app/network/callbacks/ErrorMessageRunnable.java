/*
 * Posted by PartsCallback when the parts list request fails with no response. It casts the
 * listener to PartsViewCallbacks, so any other listener type throws ClassCastException.
 */
package app.network.callbacks;

import app.parts.PartsPresenter.PartsViewCallbacks;

/**
 * Shows the message of a failed parts list request.
 */

public final class ErrorMessageRunnable implements Runnable {

    public final PartsListener listener;
    public final Throwable error;

    public ErrorMessageRunnable(PartsListener listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        ((PartsViewCallbacks) listener).showError(error.getMessage());
    }
}
