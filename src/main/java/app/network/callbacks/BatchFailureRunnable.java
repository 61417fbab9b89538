package app.network.callbacks;

import app.network.batch.BatchCallback;

/**
 * Passes the message of a failed batch request to the listener, with code -1.
 */

public final class BatchFailureRunnable implements Runnable {

    public final BatchCallback listener;
    public final Throwable error;

    public BatchFailureRunnable(BatchCallback listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * The code -1 marks a failure with no HTTP response, unlike real status codes.
     */
    @Override
    public final void run() {
        listener.onError(error.getMessage(), -1);
    }
}
