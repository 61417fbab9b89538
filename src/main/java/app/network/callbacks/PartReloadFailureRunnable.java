package app.network.callbacks;

/**
 * Passes the message of a failed part request to the listener, with code -1.
 */

public final class PartReloadFailureRunnable implements Runnable {

    public final PartListener listener;
    public final Throwable error;

    public PartReloadFailureRunnable(PartListener listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * The code -1 marks a failure with no HTTP response at all.
     */
    @Override
    public final void run() {
        listener.onError(error.getLocalizedMessage(), -1);
    }
}
