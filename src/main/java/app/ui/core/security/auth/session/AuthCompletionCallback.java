package app.ui.core.security.auth.session;

/**
 * Told after a token request has stored a new access token.
 */
public interface AuthCompletionCallback {
    void onTokenChanged();
}
