package app.midalia;

/**
 * Marker interface for the pre-pick screen; the presenter casts it to MidaLiaActivity.
 */
public interface MidaLiaView {

}
