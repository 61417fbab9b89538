package app.ui.core.security.auth.session;

/**
 * Told when the session has prepared its sign-in request, and again when a code exchange has
 * authorised it.
 */
public interface SessionReadyListener {
    void onReady();
}
