package app.network.callbacks;

import app.parts.PartsPresenter.PartsViewCallbacks;

/**
 * Shows the error message of an unsuccessful parts list response.
 */

public final class PartsErrorRunnable implements Runnable {

    public final PartsListener listener;
    public final String message;

    public PartsErrorRunnable(PartsListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    /**
     * Posted for a non-successful HTTP response; the listener must be a PartsViewCallbacks.
     */
    @Override
    public final void run() {
        ((PartsViewCallbacks) listener).showError(message);
    }
}
