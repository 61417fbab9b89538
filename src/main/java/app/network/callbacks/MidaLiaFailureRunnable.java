/*
 * Casts the listener to MidaLiaViewCallbacks and calls showError with the throwable's message. A
 * throwable with no message passes null.
 */
package app.network.callbacks;

import app.midalia.MidaLiaPresenter.MidaLiaViewCallbacks;

/**
 * Shows the message of a failed pre-pick request.
 */

public final class MidaLiaFailureRunnable implements Runnable {

    public final MidaLiaListener listener;
    public final Throwable error;

    public MidaLiaFailureRunnable(MidaLiaListener listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        ((MidaLiaViewCallbacks) listener).showError(error.getMessage());
    }
}
