package app.network.callbacks;

/**
 * Receives the results of parts list requests.
 */

public interface PartsListener {
}
