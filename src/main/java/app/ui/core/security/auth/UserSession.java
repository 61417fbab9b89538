package app.ui.core.security.auth;

/**
 * The signed-in user, as the sign-in server's ID token names them.
 */
public class UserSession {

    public final String userId;
    public final String userName;

    public UserSession(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
