/*
 * Runnable that reports a batch request that failed without any HTTP response, passing the
 * throwable's message and -1 as the status code.
 */
package app.network.batch;

public final class BatchErrorToast implements Runnable {

    public final BatchCallback callback;
    public final Throwable error;

    public BatchErrorToast(BatchCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.onError(error.getMessage(), -1);
    }
}
