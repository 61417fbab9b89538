/*
 * Answers an HTTP authentication challenge by refreshing the OAuth access token through AppAuth
 * and retrying the failed request with the new bearer header. Each call opens its own session and
 * reads the current auth state. It refreshes only when the token is missing or within one minute
 * of expiry. When no refresh is due, or the refresh token or last authorization response is
 * absent, it returns null so OkHttp stops retrying. The refresh runs asynchronously, so the
 * calling network thread blocks on a one-count latch handed to the callback.
 */
package app.network.auth;


import app.ui.core.security.auth.session.SessionManager;
import app.ui.core.security.auth.session.TokenRefreshCallback;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.Preconditions;
import net.openid.appauth.TokenRequest;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenRefreshAuthenticator implements Authenticator {
    public static final String TAG = TokenRefreshAuthenticator.class.getSimpleName();

    @Override
    public Request authenticate(final Route route, final Response response) {
        // refresh the access token if it is missing or about to expire
        String newToken = null;
        // Each return path below releases this session first, including the two early exits.
        final SessionManager session = new SessionManager(TAG);

        TokenCacheListener tokenCacheListener = TokenCacheListener.INSTANCE;
        session.setTokenListener(tokenCacheListener);

        final AuthState tokenState = session.stateStore.getCurrent();
        boolean needsRefresh = needsTokenRefresh(tokenState);
        if (needsRefresh) {
            // Passed to the callback together with the result reference; the await below blocks
            // this thread until the count reaches zero.
            CountDownLatch latch = new CountDownLatch(1);
            final AuthState refreshState = session.stateStore.getCurrent();
            Objects.requireNonNull(refreshState);
            Map<String, String> additionalParameters = Collections.emptyMap();
            // Needs both a refresh token and the last authorization response; without either the
            // session is released and the request is not retried.
            if (refreshState.getRefreshToken() == null) {
                session.release();
                return null;
            }
            AuthorizationResponse lastResponse = refreshState.getLastAuthorizationResponse();
            if (lastResponse == null) {
                session.release();
                return null;
            }
            AuthorizationRequest authRequest = lastResponse.request;
            AuthorizationServiceConfiguration configuration = authRequest.configuration;
            String clientId = authRequest.clientId;
            Objects.requireNonNull(configuration);
            Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty");
            Preconditions.checkNotEmpty("refresh_token", "grantType cannot be null or empty");
            String refreshToken = refreshState.getRefreshToken();
            if (refreshToken != null) {
                Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be empty if defined");
            }
            Preconditions.checkNotNull(refreshToken, "refresh token must be specified for grant_type = refresh_token");
            TokenRequest tokenRequest = new TokenRequest.Builder(configuration, clientId).setGrantType("refresh_token")
                    .setRefreshToken(refreshToken).setAdditionalParameters(additionalParameters).build();
            AtomicReference tokenReference = new AtomicReference<>();
            session.performTokenRequest(tokenRequest, new TokenRefreshCallback(session, tokenReference, latch));
            try {
                // Waits with no timeout, holding the OkHttp thread; on interrupt the flag is
                // restored and the reference is read as it stands, possibly still null.
                latch.await();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            newToken = (String) tokenReference.get();

        }

        session.release();

        // Null both when no refresh was due and when the refresh gave no token; either way OkHttp
        // receives null and gives up on the request.
        if (newToken == null) {
            return null; // cannot resolve the authentication
        }
        // proceed with new auth header
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newToken)
                .build();
    }

    private boolean needsTokenRefresh(final AuthState state) {
        // preventive needs refresh 1 minute earlier; without expiry only when there is no access token
        final Long expireAt = state.getAccessTokenExpirationTime();
        // The check is expireAt <= now + 60000. Example: a token expiring at now + 30000 ms gives
        // 30000 <= 60000, so a refresh is due; one expiring at now + 120000 ms is not refreshed
        // yet.
        return (expireAt == null) ? state.getAccessToken() == null : expireAt <= System.currentTimeMillis() + 60000L;
    }

}
