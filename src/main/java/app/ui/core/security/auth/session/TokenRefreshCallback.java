package app.ui.core.security.auth.session;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * Hands the refreshed access token to the waiting authenticator; the latch is counted down on
 * failure too, leaving the reference empty.
 */
public class TokenRefreshCallback implements AuthorizationService.TokenResponseCallback {

    public final SessionManager session;
    public final AtomicReference tokenReference;
    public final CountDownLatch latch;

    public TokenRefreshCallback(SessionManager session, AtomicReference tokenReference, CountDownLatch latch) {
        this.session = session;
        this.tokenReference = tokenReference;
        this.latch = latch;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException exception) {
        if (response != null) {
            tokenReference.set(session.stateStore.getCurrent().getAccessToken());
        }
        latch.countDown();
    }
}
