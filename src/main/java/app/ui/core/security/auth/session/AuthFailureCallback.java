package app.ui.core.security.auth.session;

/**
 * Shows that authorisation failed and login is not possible.
 */
public interface AuthFailureCallback {
    void showError();
}
