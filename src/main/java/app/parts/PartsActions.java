package app.parts;

/**
 * Marker type with no members.
 */
public interface PartsActions {

} // end PartsActions
