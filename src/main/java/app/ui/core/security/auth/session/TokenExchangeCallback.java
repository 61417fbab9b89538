package app.ui.core.security.auth.session;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * Ends the code exchange of a login: the session, now authorised, reports ready again (login then
 * goes on to the dealer screen); a failed exchange is shown through the failure callback.
 */
public class TokenExchangeCallback implements AuthorizationService.TokenResponseCallback {

    public final SessionManager session;
    public final AuthFailureCallback failureCallback;

    public TokenExchangeCallback(SessionManager session, AuthFailureCallback failureCallback) {
        this.session = session;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException exception) {
        if (response != null && session.stateStore.getCurrent().isAuthorized()) {
            session.readyListener.onReady();
        } else {
            failureCallback.showError();
        }
    }
}
