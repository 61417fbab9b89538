package app.ui.core.security.auth;

/**
 * Process-wide holder of the signed-in user; cleared on logout.
 */
public class AuthStore {

    public static final AuthStore instance = new AuthStore();

    /**
     * Null until the login screen restores the user from secure storage.
     */
    public UserSession session;
}
