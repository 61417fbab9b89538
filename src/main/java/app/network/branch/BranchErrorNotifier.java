/*
 * Runnable that reports a branch request that failed without any HTTP response, passing only the
 * throwable's message.
 */
package app.network.branch;

public final class BranchErrorNotifier implements Runnable {

    public final BranchCallback callback;
    public final Throwable error;

    public BranchErrorNotifier(BranchCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.onError(error.getMessage());
    }
}
