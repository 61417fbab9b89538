package app.network.callbacks;

/**
 * Receives the results of single part requests.
 */

public interface PartListener {
}
