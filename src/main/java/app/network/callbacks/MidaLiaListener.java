package app.network.callbacks;

/**
 * Receives the results of pre-pick list requests.
 */

public interface MidaLiaListener {
}
