package app.part.listeners;

/**
 * Marker type; the host is always cast to PartActivity in PartLoadCallbacks.
 */
public interface PartHost {

} // end PartHost
