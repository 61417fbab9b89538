package app.network.callbacks;

/**
 * Passes the error message and HTTP code of an unsuccessful part response to the listener.
 */

public final class PartReloadErrorRunnable implements Runnable {

    public final PartListener listener;
    public final String message;
    public final Integer code;

    public PartReloadErrorRunnable(PartListener listener, String message, Integer code) {
        this.listener = listener;
        this.message = message;
        this.code = code;
    }

    /**
     * The code is the HTTP status of the unsuccessful response from PartReloadCallback.
     */
    @Override
    public final void run() {
        listener.onError(message, code);
    }
}
